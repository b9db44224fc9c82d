/*
 * Sends the typed notice to the chosen user list, reloads the notice list and clears the input. It
 * then records a message-list entry holding the text and the enterprise's notice name.
 */
package cn.beldano.um3.ui.enterprise;

import android.view.View;

import cn.beldano.um3.data.Message;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.MessageListUtils;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

class SendNoticeClickListener implements View.OnClickListener {
	
	final EnterpriseNotice notice;
	
	SendNoticeClickListener(EnterpriseNotice notice) {
		this.notice = notice;
	}
	
	@Override
	public void onClick ( View view ) {
		String text = notice.getTextOf(notice.binding.inputText);
		// Empty text and an empty user list each get their own toast, and in both cases nothing is
		// sent.
		if ( text.length() > 0 && StringUtils.isNotEmpty(text)) {
			if (StringUtils.isNotEmpty(notice.userList) ) {
				Logger.verbose("Enterprise Notice List:" + notice.userList);
				notice.app.sendNotice(notice.userList, text);
				notice.adapter.reload();
				notice.setTextOf(notice.binding.inputText ,"");
				
				//save message
				Message mso = new Message();
				mso.setLevel(5);
				mso.setExtra(text);
				mso.setTime(System.currentTimeMillis());
				mso.setContent(notice.app.enterpriseInfo.getNoticeName());
				MessageListUtils messages = new MessageListUtils();
				messages.addOrUpdateMessage(mso);
			}
			else{
				UiUtils.showShortToast(notice.context ,"没有选择用户");
			}
		}
		else {
			UiUtils.showShortToast(notice.context ,"输入通知内容才能发送");
		}
	}
}
