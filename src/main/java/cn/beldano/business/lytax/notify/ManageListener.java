package cn.beldano.business.lytax.notify;

/**
 * 企业管理员有关的监听器
 * */
public interface ManageListener {
	/**
	 * 处理返回结果
	 * @param taskid 标识任务id号
	 * @param result 返回结果
	 * */
	public void onResult(int taskid, int result);
}
