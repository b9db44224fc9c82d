/*
 * Callback that CallStateProtocol invokes for each incoming type-18 packet.
 */
package cn.beldano.um3.protocol;

public interface CallStateListener {
	public void onCallStateEnded();
}
