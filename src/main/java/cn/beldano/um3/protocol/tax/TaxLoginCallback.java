package cn.beldano.um3.protocol.tax;

import cn.beldano.um3.data.enterprise.EnterpriseInfoBean;

/**
 * On failure both enterpriseInfoBean and tokenUrl are null. tokenUrl is also null when a
 * successful reply has no URL.
 */
public interface TaxLoginCallback {

	/**
	 * 
	 * @param result 回应包中的类型字节
	 * @param banshu 0 为登录成功，1 为登录失败
	 * @param enterpriseInfoBean 企业信息
	 * @param tokenUrl TokenUrl
	 */
	void onTaxLogin(int result,int banshu,EnterpriseInfoBean enterpriseInfoBean,String tokenUrl);

}
