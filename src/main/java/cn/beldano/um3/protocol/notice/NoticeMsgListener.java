/*
 * Callback for a decoded notice message; the bean is null when parsing fails.
 */
package cn.beldano.um3.protocol.notice;

import cn.beldano.um3.data.enterprise.notice.ENoticeMsgBean;

public interface NoticeMsgListener {
	
	/**
	 * 收到EP消息回调<br>
	 * 
	 * @param bean
	 */
	public void onMsgReceived(ENoticeMsgBean bean);
	
}
