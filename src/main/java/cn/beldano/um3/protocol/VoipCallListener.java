/*
 * Callback receiving the result byte of a VoIP call reply.
 */
package cn.beldano.um3.protocol;

public interface VoipCallListener {
	void onVoipCall(int result);
}
