/*
 * Callback interface for a type-19 status update: a umid and a login state byte.
 */
package cn.beldano.um3.protocol;

public interface StatusListener2 {
	void onStatus(int umid, byte loginstate);
}
