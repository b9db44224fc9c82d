/*
 * Callback with no arguments, called by HeartbeatProtocol for each received type-3 packet.
 */
package cn.beldano.um3.protocol;

public interface HeartbeatListener {
	public void onHeartbeat();
}
