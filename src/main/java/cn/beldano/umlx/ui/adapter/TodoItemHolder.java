package cn.beldano.umlx.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

public class TodoItemHolder extends ViewHelper {
	public TodoItemHolder(TodoListAdapter ad, View v) {
		super(v);

		this.adapter = ad;
		// The field initializers have run by this point, so typeView is already found and is
		// hidden on every new row.
		hide(typeView);
	}

	final TodoListAdapter adapter;
	TextView statusView = findTextView(R.id.tv_status);
	TextView titleView = findTextView(R.id.tv_title);
	TextView levelView = findTextView(R.id.tv_level);
	TextView contentView = findTextView(R.id.tv_content);
	TextView sourceView = findTextView(R.id.tv_from);
	TextView dateView = findTextView(R.id.tv_date);
	TextView typeView = findTextView(R.id.tv_type);

	public void setTitle(String title) {
		setText(titleView, title);
	}

	public void setTypeVisible(boolean isvisible) {
		if (isvisible) {
			show(typeView);
		} else {
			hide(typeView);
		}
	}

	/**
	 * Own to-dos get dark grey text; others get sky blue text with a bullet before the title, so
	 * "ABC" shows as ●ABC.
	 */
	public void setTitleWithColor(boolean isowintodo, String title) {

		if (isowintodo) {

			titleView.setTextColor(Color.parseColor("#4c4c4c"));
			setText(titleView, title);

		} else {

			titleView.setTextColor(Color.parseColor("#87CEEB"));
			setText(titleView, "●" + title);
		}
	}

	public void setStatus(String status) {
		show(statusView);
		setText(statusView, status);

	}

	public void setContent(String content) {
		setText(contentView, content);
	}

	public void setLevel(String level) {
		setText(levelView, level);
	}

	public void setSource(String source) {
		// The source text gets a fixed label prefix; an empty source still shows the label.
		setText(sourceView, "来源:" + source);
	}

	public void setDate(String date) {
		setText(dateView, "日期:" + date);
	}
}
