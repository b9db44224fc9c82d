/*
 * Caches the views of one review-list row; ReviewAdapter sets the title's colour and text on them
 * directly.
 */
package cn.beldano.umlx.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

public class ReviewListHolder extends ViewHelper{

	final ReviewAdapter adapter;
	
	TextView titleView;
	TextView contentView;
	TextView dateView;
	LinearLayout mainLayout;
	
	public ReviewListHolder(ReviewAdapter a,View v) {
		super(v);
		adapter = a;
		titleView = findTextView(R.id.tv_title);
		contentView = findTextView(R.id.tv_content);
		dateView = findTextView(R.id.tv_date);
		// The main view is cast to LinearLayout, so the layout must declare R.id.main as one or
		// the cast throws.
		mainLayout = (LinearLayout)findView(R.id.main);
	}
	
	public void setContent(String content){
		contentView.setText(content);
	}
	
}
