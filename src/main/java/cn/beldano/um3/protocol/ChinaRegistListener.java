/*
 * Callback receiving the umid and IMSI string parsed from a registration reply.
 */
package cn.beldano.um3.protocol;

public interface ChinaRegistListener {
	void onRegistered(int myumid,String imsi);
}
