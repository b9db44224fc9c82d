/*
 * Holds the title, unread badge and arrow views of one template list row, which TplListAdapter
 * fills through setTitle and setUnread.
 */
package cn.beldano.business.lytax.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.BaseViewHolder;

public class TplListViewHolder extends BaseViewHolder{
	final TplListAdapter adapter;
	RelativeLayout main = findRelativeLayout(R.id.main);
	TextView title = findTextView(R.id.title);
	TextView unread = findTextView(R.id.unread);
	ImageView next = findImageView(R.id.next);
	public TplListViewHolder(TplListAdapter adapter, View v){
		super(v);
		this.adapter = adapter;
	}
	
	
	/**
	 * A positive count is shown as text, so 5 shows "5". Zero or a negative count hides the badge.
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
