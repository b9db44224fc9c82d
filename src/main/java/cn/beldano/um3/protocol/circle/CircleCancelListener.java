/*
 * Callback for decoded circle exit packets from CircleCancelProtocol.
 */
package cn.beldano.um3.protocol.circle;

public interface CircleCancelListener {

	public void onCancel(int type, int Status, int CircleID, int withuserid, String result);

}
