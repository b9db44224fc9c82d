package cn.beldano.um3.protocol.circle;

/**
 * @功能： 圈子保存成功的监听者定义，用于回调处理
 * 
 */
public interface CircleSaveListener {
	/**
	 * 圈子保存到服务期成功后的回调方法，重写此方法后可以监听到保存到服务器的信息
	 * 
	 * @param result
	 *            保存结果
	 */
	public void onCircleSaved(int resultType, int result, int id,
			int disbandId);
}
