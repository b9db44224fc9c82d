/*
 * Receives the ip and port that HostPortProtocol parses from type-2 packets.
 */
package cn.beldano.um3.protocol;

public interface HostPortListener {
	public void onHostPort(String ip, int port);
}
