/*
 * Callback for a quit-circle reply: type, result code, circle id and the leaving user's id.
 */
package cn.beldano.um3.protocol.circle;

public interface QuitCircleListener {
	public void onQuitCircle(int type, int result,int circleId,int umid);
}
