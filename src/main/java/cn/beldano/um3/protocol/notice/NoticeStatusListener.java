/*
 * Receives one read-status record per call, or null when parsing fails.
 */
package cn.beldano.um3.protocol.notice;

import cn.beldano.um3.data.enterprise.notice.ENoticeStatusBean;

public interface NoticeStatusListener {
	
	/**
	 * 接收到公告状态包<br>
	 * 
	 * @param bean
	 */
	public void onStatusReceived(ENoticeStatusBean bean);
	
}
