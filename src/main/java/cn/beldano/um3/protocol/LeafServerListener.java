/*
 * Receives the host string and port that LeafServerProtocol parses from a type-0x66 reply.
 */
package cn.beldano.um3.protocol;

public interface LeafServerListener {
	public void onLeafServer(String hostip ,int port);
}
