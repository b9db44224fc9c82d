/*
 * Receives the result byte that LoginProtocol reads from each type-8 reply, widened to int.
 */
package cn.beldano.um3.protocol;

public interface LoginListener {
	public void onLogin(int result);
}
