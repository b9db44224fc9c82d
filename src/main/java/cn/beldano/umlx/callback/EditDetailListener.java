package cn.beldano.umlx.callback;

/**
 * Receives responses to adds and edits. When parsing fails, result is -1 and every other argument
 * is 0.
 */
public interface EditDetailListener {
	/**
	 * 日志操作具体回调
	 * @param action 操作类型  0，添加 ，1，修改，2，删除
	 */
	public void onResult(int result,int action,int ordId, int msgType, int msgId);
}
