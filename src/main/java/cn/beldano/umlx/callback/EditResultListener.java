/*
 * Receives a log delete result, or -1 when a reply fails to parse.
 */
package cn.beldano.umlx.callback;

public interface EditResultListener {
	/**
	 * 日志增删改结果
	 */
	public void onResult(int result, int ordId, int msgId);
}
