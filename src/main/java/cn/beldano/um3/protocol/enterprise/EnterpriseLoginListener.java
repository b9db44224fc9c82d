package cn.beldano.um3.protocol.enterprise;

import cn.beldano.um3.data.enterprise.EnterpriseInfoBean;

/**
 * @功能： 企业登录的服务器反馈信息的监听接口
 * 
 */
public interface EnterpriseLoginListener {

	/**
	 * 请求企业登录后的回调方法,重写此方法后可以接收到服务器的反馈信息
	 * 
	 * @param subtype
	 *            子包类型
	 * @param result
	 *            操作结果
	 * @param info
	 *            企业信息，失败时为null
	 */
	public void onLoginResult(int subtype, int result , EnterpriseInfoBean info);
}
