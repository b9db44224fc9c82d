/*
 * Caches the title, date and content text views of one review-detail row, and ReviewDetailAdapter
 * writes into them directly.
 */
package cn.beldano.umlx.ui.adapter;

import android.view.View;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

public class ReviewDetailHolder extends ViewHelper{

	final ReviewDetailAdapter adapter;
	
	TextView titleView;
	TextView dateView;
	TextView contentView;
	
	public ReviewDetailHolder(ReviewDetailAdapter a, View itemView) {
		super(itemView);
		adapter = a;
		titleView = findTextView(R.id.tv_title);
		dateView = findTextView(R.id.tv_date);
		contentView = findTextView(R.id.tv_content);
	}
	
}
