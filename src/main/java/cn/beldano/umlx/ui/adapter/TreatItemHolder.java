/*
 * Holds the views of one treat detail row and offers setters that TreatDetailAdapter calls on
 * every bind, including the pair of views that mark an entry as added to the daily log.
 */
package cn.beldano.umlx.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

public class TreatItemHolder extends ViewHelper {

	public TreatItemHolder(TreatDetailAdapter ad, View t) {
		super(t);
		this.adapter = ad;
	}

	final TreatDetailAdapter adapter;

	TextView dateView = findTextView(R.id.tv_date);
	TextView statusView = findTextView(R.id.tv_status);
	TextView contentView = findTextView(R.id.tv_content);

	TextView addLogTextView = findTextView(R.id.tv_add2log);
	ImageView addLogIcon = findImageView(R.id.iv_add2log);

	public void setDate(String date) {
		setText(dateView, date);
	}

	/**
	 * True sets the added-to-log text and shows the icon; false hides both the text and the icon.
	 */
	public void setAddedToLog(boolean yes) {
		if (yes) {
			setText(addLogTextView, "已添加到日志");
			show(addLogIcon);
		} else {
			hide(addLogTextView);
			hide(addLogIcon);
		}

	}

	public void setStatus(String status) {
		setText(statusView, status);
	}

	public void setContent(String content) {
		setText(contentView, content);
	}
}
