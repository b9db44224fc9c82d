package cn.beldano.um3.protocol.notice;

/**
 * On a parse failure msgType and result are -1 and the rest are 0.
 */
public interface NoticeResponseListener {
	
	/**
	 * 收到发企业公告的响应包回调<br>
	 * <br>
	 * @param msgType 公告发送类型
	 * @param result 响应状态
	 * @param orgId 
	 * @param type 公告类型
	 * @param textId 公告ID
	 */
	public void onResponseReceived(int msgType, int result, int orgId, int type, int textId);
	
}
