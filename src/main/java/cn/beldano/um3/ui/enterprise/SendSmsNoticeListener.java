/*
 * Sends a notice as a plain SMS to the recipient of a status entry, then stores a new status on
 * that entry and reloads the notice list.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.DialogInterface;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.notice.ENoticeMsgBean;
import cn.beldano.um3.data.enterprise.notice.ENoticeStatusBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;

class SendSmsNoticeListener implements DialogInterface.OnClickListener {

	private final ENoticeMsgBean msgBean;
	private final ENoticeStatusBean statusBean;
	final NoticeStatusItemClickListener owner;

	SendSmsNoticeListener(NoticeStatusItemClickListener owner,
			ENoticeStatusBean statusBean, ENoticeMsgBean msgBean) {
		this.owner = owner;
		this.statusBean = statusBean;
		this.msgBean = msgBean;
	}

	public void onClick(DialogInterface dialog,
			int which) {
		String phone = statusBean.getToPhone();
		UiUtils.showShortToast(owner.detail.context, "发送普通短信到"
				+ phone);
		Logger.debug(
				"send SMS:"
						+ msgBean.getContent());
		// The text is the enterprise short name, a notice label and a line break, then the notice
		// content and the app name in square brackets.
		NetworkUtil.sendSms(phone,
				owner.detail.app.enterpriseInfo.getShortname()
						+ " 通知:\n"
						+ msgBean
								.getContent()
						+ "["
						+ owner.detail.context
								.getString(R.string.app_name)
						+ "]");
		// Status 12 is saved to the database before loadNotices, so the reloaded list shows the
		// updated entry.
		statusBean.setStatus(12);
		MyApp.database.update(statusBean);
		owner.detail.adapter.loadNotices();
	}
}
