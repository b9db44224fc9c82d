/*
 * Callback receiving the result byte of a VoIP registration reply.
 */
package cn.beldano.um3.protocol;

@SuppressWarnings("all")
public interface VoipRegisterListener {
	void onRegister(int result);
}
