/*
 * Holds the views of one log row for LogListAdapter, including the read count, type and read
 * button, with setters for the content and the type field.
 */
package cn.beldano.umlx.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

public class ReviewItemHolder extends ViewHelper{

	final LogListAdapter adapter;
	
	TextView titleView;
	TextView dateView;
	TextView contentView;
	TextView readCountView;
	TextView typeView;
	ImageView readButton;
	
	public ReviewItemHolder(LogListAdapter a, View itemView) {
		super(itemView);
		adapter = a;
		titleView = findTextView(R.id.tv_title);
		dateView = findTextView(R.id.tv_date);
		contentView = findTextView(R.id.tv_content);
		readCountView = findTextView(R.id.tv_read_count);
		typeView = findTextView(R.id.tv_type);
		readButton = findImageView(R.id.btn_read);
	}
	
	public void setContent(String content){
		contentView.setText(content);
	}
	
	public void setTypeHidden(boolean bool){
		// True removes the type view from the layout with GONE; false makes it visible.
		typeView.setVisibility(bool?View.GONE:View.VISIBLE);
	}
	
}
