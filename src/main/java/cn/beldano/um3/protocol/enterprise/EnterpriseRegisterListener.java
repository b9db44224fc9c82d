package cn.beldano.um3.protocol.enterprise;

/**
 * @功能： 企业注册、编辑、删除的服务器反馈信息的监听接口，使用此接口的监听类可以接收到服务器的反馈信息
 * 
 */
public interface EnterpriseRegisterListener {
	/**
	 * 请求提交企业信息的回调方法，返回此企业信息在服务器中对应的序号orgid及版本号<br/>
	 * 
	 * @param type
	 *            注册操作类型
	 * @param result
	 *            操作结果
	 * @param enterpriseId
	 *            企业ID
	 * @param version
	 *            当前企业内通讯录版本号
	 */
	public void onRegisterResult(int type, int result, int enterpriseId,
			int version);
}
