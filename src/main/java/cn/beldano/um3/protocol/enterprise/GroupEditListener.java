package cn.beldano.um3.protocol.enterprise;

/**
 * @功能： 群组添加、编辑、删除回调监听类
 * 
 */
public interface GroupEditListener {

	/**
	 * 对群组的增删改相关回调函数
	 * 
	 * @param subtype
	 *            子包类型
	 * @param result
	 *            操作结果
	 * @param groupid
	 *            群组ID
	 * @param version
	 *            版本号
	 */
	public void onGroupEditResult(int subtype, int result, int groupid,
			int version);
}
