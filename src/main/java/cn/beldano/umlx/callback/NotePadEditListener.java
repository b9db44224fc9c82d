package cn.beldano.umlx.callback;

/**
 * 备忘录操作接口
 */

public interface NotePadEditListener {
	/**
	 * 修改结果
	 * @param result 修改h失败结果
	 * @param etype 修改类型，增加or修改
	 * @param msgtype 备忘录类型
	 * @param msgId 备忘录id
	 * @param date 时间
	 */
	public void onEditResult(int result, int etype,int msgtype,int msgId, long date);
}
