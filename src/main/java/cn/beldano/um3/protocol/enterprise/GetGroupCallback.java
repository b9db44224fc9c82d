package cn.beldano.um3.protocol.enterprise;

import cn.beldano.um3.data.enterprise.GroupInfoBean;

/**
 * Called once per group. A parse failure adds one call with a null group.
 */
public interface GetGroupCallback {

	/**
	 * 回调接口
	 * @param result
	 * 结果，解析异常时为 -1
	 * @param group
	 * @param groupVersion
	 * @param groupTotal
	 */
	void onGroup(int result, GroupInfoBean group, int groupVersion, int groupTotal);
}
