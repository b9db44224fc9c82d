/*
 * Binds one row of the message list on top of ViewHelper. It looks up the name, date, unread-count
 * and content text views plus an avatar helper from the row's root view. Its setters fill these
 * views, and the unread badge stays hidden until setUnreadNum shows it.
 */
package cn.beldano.um3.adapter;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.AvatarView;
import cn.beldano.um3.ui.view.ViewHelper;

class MessageViewHolder extends ViewHelper  {
	
	final MessageAdapter adapter;
	
	TextView nameView;
	TextView dateView;
	TextView unreadView;
	TextView contentView;
	AvatarView itemHelper;
	
	public MessageViewHolder(MessageAdapter adapter, View rootview) {
		super(rootview);
		this.adapter = adapter;
		initViews();
		// initViews must run first, because unreadView is null until it has been found.
		hide(unreadView);
	}
	
	public void initViews() {
		nameView = (TextView)findView(R.id.nameAndNum_message);
		dateView = (TextView)findView(R.id.date_message);
		unreadView = (TextView)findView(R.id.unreadNum_message);
		contentView = (TextView)findView(R.id.content_message);
		
		itemHelper = new AvatarView(rootView);
	}
	
	
	public void setContentSpan(SpannableStringBuilder sb) {
		contentView.setText(sb);
	}
	
	public void setName(String name) {
		setText(nameView, name);
	}
	
	public void setUnreadNum(String num) {
		setText(unreadView, num);
		show(unreadView);
	}
	
	public void setContent(String content) {
		contentView.setText(content);
	}
	
	public void setDate(String date) {
		setText(dateView, date);
	}
	
}
