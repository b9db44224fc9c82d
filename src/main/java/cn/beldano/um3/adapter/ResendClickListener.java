/*
 * Handles a tap on a message's resend control. Under the app-wide sentLock it deletes the stored
 * row whose count and time match the message. It then either shows a toast for cards or sends the
 * URL again through MyApp.sendMessage with the adapter's avatar, chat id and peer name. In both
 * cases the adapter and the current MessageDetailActivity list are refreshed afterwards.
 */
package cn.beldano.um3.adapter;

import android.view.View;
import android.widget.Toast;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.data.MessageDetailDB;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.ui.MessageDetailActivity;

/**
 * Removes the stored copy of a message and sends its URL again. A card (count above 2000) is not
 * resent, so it keeps its row.
 */
class ResendClickListener implements android.view.View.OnClickListener
{

	public void onClick(View v)
	{
		// Holding sentLock around open, delete and release keeps this sequence from interleaving
		// with other code that locks the same object.
		synchronized (MyApp.instance.sentLock)
		{
			MessageDetailDB mMessageDetailDB = new MessageDetailDB(owner.context);
			mMessageDetailDB.open();
			if (leftmsg.getCount() <= 2000)
				mMessageDetailDB.deleteByStatusAndDate(leftmsg.getCount(), leftmsg.getTime());
			mMessageDetailDB.release();
		}
		if (leftmsg.getCount() > 2000)
		{
			Toast.makeText(owner.context, "抱歉:名片暂不支持重新发送", Toast.LENGTH_SHORT).show();
		}
		else
		{
			// The send runs after the lock is released, and only non-card messages reach it. The
			// resend view is hidden only on this path.
			MyApp.instance.sendMessage(owner.avatarId, leftmsg.getUrl(), owner.chatId, owner.peerName);
			resend.setVisibility(View.GONE);
		}
		owner.notifyDataSetChanged();
		// MessageDetailActivity.currentInstance must be non-null here, or this call throws
		// NullPointerException.
		MessageDetailActivity.currentInstance.refreshList();
	}

	private final MessageDetail leftmsg;
	private final android.view.View resend;
	final MessageDetailAdapter owner;

	ResendClickListener(MessageDetailAdapter owner, MessageDetail leftmsg, android.view.View view)
	{
		this.owner = owner;
		this.leftmsg = leftmsg;
		resend = view;
	}
}
