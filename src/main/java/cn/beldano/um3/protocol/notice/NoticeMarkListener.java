package cn.beldano.um3.protocol.notice;

/**
 * All three arguments are -1 when the mark packet could not be parsed.
 */
public interface NoticeMarkListener {
	
	/**
	 * 企业公告标记回调<br>
	 * 
	 * @param result 跟协议一样
	 * @param textId 
	 * @param orgId 
	 */
	public void onMarkCallback(int result, int textId, int orgId);
	
}
