/*
 * Resends a message as SMS. Under sentLock it deletes the stored row that matches the message's
 * count and time, then sends the message URL as an SMS to owner.chatId through NetworkUtil. It
 * then shows a toast, refreshes the activity list, hides the given view and redraws the adapter.
 * Unlike the resend listener, it checks no count threshold, so the row is deleted for every
 * message.
 */
package cn.beldano.um3.adapter;

import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.data.MessageDetailDB;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.MessageDetailActivity;

class SendSmsClickListener implements android.view.View.OnClickListener
{

	public void onClick(View v)
	{
		// The lock covers only the database step; the SMS send and UI updates run outside it.
		synchronized (MyApp.instance.sentLock)
		{
			MessageDetailDB mgdb = new MessageDetailDB(owner.context);
			mgdb.open();
			mgdb.deleteByStatusAndDate(leftmsg.getCount(), leftmsg
					.getTime());
			mgdb.release();
		}
		// owner.chatId serves as the SMS destination.
		NetworkUtil.sendSms(owner.chatId, leftmsg
				.getUrl());
		UiUtils.showShortToast(owner.context, owner.context.getString(R.string.sms_sended));
		// currentInstance must be set, or this call throws NullPointerException before the view is
		// hidden.
		MessageDetailActivity.currentInstance.refreshList();
		// The list is refreshed before this view is hidden.
		resend.setVisibility(View.GONE);
		owner.notifyDataSetChanged();
	}

	private final MessageDetail leftmsg;
	private final android.view.View resend;
	final MessageDetailAdapter owner;

	SendSmsClickListener(MessageDetailAdapter owner, MessageDetail leftmsg,
			android.view.View view)
	{
		this.owner = owner;
		this.leftmsg = leftmsg;
		resend = view;
	}
}
