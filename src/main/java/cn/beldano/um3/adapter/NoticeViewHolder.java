/*
 * Looks up the notice row's icon, text, button, divider panel and time views once, right after the
 * base holder is built from the row view, so getView can fill them by field.
 */
package cn.beldano.um3.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.BaseViewHolder;

class NoticeViewHolder extends BaseViewHolder
{
	public ImageView icon;
	final NoticeListAdapter adapter;
	public TextView content;
	public Button button;
	public FrameLayout linePanel;
	public TextView time;
	
	public NoticeViewHolder(NoticeListAdapter adapter,View view) 
	{
		super(view);
		this.adapter = adapter;
		bindViews();
	}
	
	void bindViews()
	{
		icon = (ImageView) findView(R.id.notice_icon);
		content = (TextView) findView(R.id.notice_text);
		button = (Button) findView(R.id.notice_btn);
		linePanel = (FrameLayout) findView(R.id.line_panel);
		time = (TextView) findView(R.id.chat_time);
		
	}

}
