package cn.beldano.um3.protocol.enterprise;

/**
 * 
 * 
 * <p>
 * Title: 员工的增删改回调
 * </p>
 * <p>
 * Description:
 * </p>
 */
public interface EditStaffCallback {

	/**
	 * 修改结果的回调
	 * 
	 * @param action
	 *            0 add,1 move ,2 modify；解析异常时为 -1
	 * @param result
	 *            结果
	 * @param enterId
	 *            企业id
	 * @param version
	 *            版本
	 */
	void onResult(int action, int result, int enterId,
			int version);

}
