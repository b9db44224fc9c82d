package cn.beldano.um3.protocol.enterprise;

import cn.beldano.um3.data.enterprise.EnterpriseSimpleBean;

/**
 * <p>Title: 获得用户所属企业回调</p>
 *
 */
public interface GetEnterpriseCallback {

	/**
	 * Called once per enterprise. enterprise is null for empty lists, nonzero results and parse failures.
	 */
	void onEnterprise(int pinfotype, int result, EnterpriseSimpleBean enterprise);
}
