package cn.beldano.business.tpl;

import android.app.Activity;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

/**
 * Read-only display of a publish record. setContent reverses TplUploadView.getContent:
 * "a&nbsp;b<br>c" shows as "a b" and "c" on two lines.
 */
public class TplPublishDetailView extends ViewHelper {
	final TplPublishDetailActivity activity;
	TextView titleView;
	TextView submitterView;
	TextView editorView;
	TextView contentView;

	public TplPublishDetailView(TplPublishDetailActivity activity,
			Activity activity2) {
		super(activity2);
		this.activity = activity;
		findViews();
	}

	public void findViews() {
		this.titleView = this.findTextView(R.id.tv_title);
		this.submitterView = this.findTextView(R.id.tv_submitter);
		this.editorView = this.findTextView(R.id.tv_editor);
		this.contentView = this.findTextView(R.id.tv_content);
	}

	public void setTitle(String title) {
		this.setText(this.titleView, title);
	}

	public void setSubmitter(String submitter) {
		this.setText(this.submitterView, "作者:" + submitter);
	}

	public void setEditor(String editor) {
		this.setText(this.editorView, "编辑:" + editor);
	}

	/**
	 * content must not be null, or replace throws.
	 */
	public void setContent(String content) {
		// Turn the server's HTML line breaks and spaces back into plain text
		String content2 = content.replace("<br>", "\n").replace("&nbsp;", " ");
		this.setText(this.contentView, content2);
	}
}
