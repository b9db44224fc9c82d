/*
 * Holds the title, date and arrow views of one template detail row. The title weight follows the
 * unread count.
 */
package cn.beldano.business.lytax.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.BaseViewHolder;

public class TplListDetailViewHolder extends BaseViewHolder{
	final TplListDetailAdapter adapter;
	RelativeLayout main = findRelativeLayout(R.id.main);
	TextView title = findTextView(R.id.title);
	TextView unread = findTextView(R.id.unread);
	ImageView next = findImageView(R.id.next);
	
	public TplListDetailViewHolder(TplListDetailAdapter adapter, View v){
		super(v);
		this.adapter = adapter;
	}

	/**
	 * Both branches set a typeface, so a recycled row drops bold left by an earlier item. An
	 * unread count of 1 gives bold and 0 gives normal.
	 */
	public void setTitleBold(int u){
		if(u>0){
			title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}else{
			title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		}
	}
	public void setTitle(String t){
		setText(title, t);
	}
	// the date is shown in the unread text view
	public void setDate(String text) {
		setText(unread, text);
	}
}
