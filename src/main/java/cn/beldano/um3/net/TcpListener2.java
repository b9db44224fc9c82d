/*
 * Callbacks TcpTransport forwards to its owner for connect, data, errors and disconnect.
 */
package cn.beldano.um3.net;

public interface TcpListener2 {

	void onTick();

	void onData(byte[] data, int count);

	void onError(int status, String desc, Exception e, Object sender);

	void onDisconnect();

}
