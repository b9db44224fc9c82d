/*
 * Opens the Personal_Card screen in "cardlook" mode when a card message is tapped. It passes the
 * captured message's URL, title and time as the "content", "number" and "msgdate" extras.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.ui.Personal_Card;

class CardForwardClickListener implements android.view.View.OnClickListener
{

	public void onClick(View v)
	{
		Intent it = new Intent(owner.context, Personal_Card.class);
		it.putExtra(Personal_Card.EXTRA_TAG, "cardlook");
		it.putExtra("content", leftmsg.getUrl());
		it.putExtra("number", leftmsg.getTitle());
		it.putExtra("msgdate", leftmsg.getTime());
		owner.context.startActivity(it);
	}

	/**
	 * Fixed at construction, so each row needs its own listener bound to its own message.
	 */
	private final MessageDetail leftmsg;
	final MessageDetailAdapter owner;

	CardForwardClickListener(MessageDetailAdapter owner, MessageDetail leftmsg)
	{
		this.owner = owner;
		this.leftmsg = leftmsg;
	}
}
