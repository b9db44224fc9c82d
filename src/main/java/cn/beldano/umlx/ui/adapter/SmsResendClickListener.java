/*
 * Click handler that resends a message as SMS. It always deletes the stored record matching the
 * message count and time, then sends the URL text to the adapter's peer address. After that it
 * shows a toast, refreshes the latest detail screen, hides the given view and redraws the list.
 */
package cn.beldano.umlx.ui.adapter;

import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.data.MessageDetailDB;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.umlx.ui.LXMultiMessageDetail;

/**
 * 短信重发
 */
class SmsResendClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	private final MessageDetail detail;
	private final View view;

	SmsResendClickListener(MessageAdapter adapter, MessageDetail detail, View view) {
		this.adapter = adapter;
		this.detail = detail;
		this.view = view;
	}

	@Override
	public void onClick(View arg0) {
		// Using the same sentLock as the other resend path keeps this delete from overlapping
		// other work on sent records that takes that lock.
		synchronized (MyApp.instance.sentLock) {
			MessageDetailDB db_send = new MessageDetailDB(
					adapter.context);
			db_send.open();
			db_send.deleteByStatusAndDate(detail.getCount(),
					detail.getTime());
			db_send.release();
		}

		NetworkUtil.sendSms(adapter.peerAddress, detail.getUrl());

		UiUtils.showShortToast(adapter.context, adapter.context.getString(R.string.sms_sended));
		LXMultiMessageDetail.latestInstance.refresh();// 通知页面刷新数据

		view.setVisibility(View.GONE);
		// 更新
		adapter.notifyDataSetChanged();
	}
}
