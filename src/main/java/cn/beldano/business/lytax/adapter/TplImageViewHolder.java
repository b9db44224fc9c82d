/*
 * Holds the views of one image-style template row: container, title, unread badge, content, arrow
 * and picture. It provides helpers for the title and the unread count.
 */
package cn.beldano.business.lytax.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.BaseViewHolder;

public class TplImageViewHolder extends BaseViewHolder{
	final TplImageAdapter adapter;
	RelativeLayout main = findRelativeLayout(R.id.main);
	TextView title = findTextView(R.id.title);
	TextView unread = findTextView(R.id.unread);
	TextView content = findTextView(R.id.content);
	ImageView next = findImageView(R.id.next);
	ImageView image = findImageView(R.id.image);
	
	public TplImageViewHolder(TplImageAdapter adapter, View v){
		super(v);
		this.adapter = adapter;
	}
	
	/**
	 * A count above zero is shown as text, so 3 shows "3". Zero or a negative count hides the
	 * badge instead.
	 */
	public void setUnread(int u){
		if(u>0){
			setText(unread, ""+u);
		}else{
			hide(unread);
		}
	}
	
	public void setTitle(String t){
		setText(title, t);
	}
}
