/*
 * Holds the views of one commit detail row and offers setters that CommitDetailAdapter calls for
 * each bind.
 */
package cn.beldano.umlx.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

public class CommitDetailHolder extends ViewHelper {
	public CommitDetailHolder(CommitDetailAdapter ad, View v) {
		super(v);
		this.adapter = ad;
	}

	final CommitDetailAdapter adapter;

	/**
	 * These initializers run after super(v) has returned, so the lookups use the row view handed
	 * to the constructor.
	 */
	TextView dateView = findTextView(R.id.tv_date);
	TextView statusView = findTextView(R.id.tv_status);
	TextView titleView = findTextView(R.id.tv_title);
	ImageView addLogIcon = findImageView(R.id.iv_add2log);
	TextView contentView = findTextView(R.id.tv_content);

	public void showLogIcon() {
		show(addLogIcon);
	}

	public void setTitle(String title) {
		setText(titleView, title);
	}

	public void hideLogIcon() {
		hide(addLogIcon);
	}

	public void setStatus(String status) {
		// The status is wrapped in parentheses, so a rate of 40 shows as the in-progress label
		// followed by 40% inside brackets.
		final String str = "(" + status + ")";
		setText(statusView, str);
	}

	public void setContent(String content) {
		setText(contentView, content);
	}

	public void setDate(String date) {
		setText(dateView, date);
	}
}
