/*
 * Holds the upload form's four text fields and turns them into request parameters. collectParams
 * gathers the title, the HTML-encoded content, the submitter and the editor, plus the record id
 * when the activity's type is 1. The setters prefill the fields from an existing record.
 */
package cn.beldano.business.tpl;

import android.app.Activity;
import android.widget.EditText;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.ui.view.ViewHelper;

import java.util.HashMap;

public class TplUploadView extends ViewHelper {
	final TplUploadPublishActivity activity;
	EditText titleEdit;
	EditText contentEdit;
	EditText submitterEdit;
	EditText editorEdit;

	public TplUploadView(TplUploadPublishActivity activity, Activity activity2) {
		super(activity2);
		titleEdit = this.findEditText(R.id.et_title);
		contentEdit = this.findEditText(R.id.et_content);
		submitterEdit = this.findEditText(R.id.et_submitter);
		editorEdit = this.findEditText(R.id.et_editor);
		this.activity = activity;
	}

	public HashMap<String, String> collectParams() {
		HashMap map = new HashMap();
		// Concatenating with "" means a null value from getText is stored as the text "null",
		// never as a null entry.
		map.put("title", "" + this.getTitle());
		map.put("content", "" + this.getContent());
		map.put("submitter", "" + this.getSubmitter());
		map.put("editor", "" + this.getEditor());
		if (this.activity.type == 1)
			map.put("id", new StringBuilder(String.valueOf(this.activity.publishId)).toString());
		return map;
	}

	public void setTitle(String str) {
		this.setText(this.titleEdit, str);
	}

	public String getTitle() {
		return this.getText(this.titleEdit);
	}

	public void setSubmitter(String str) {
		this.setText(this.submitterEdit, str);
	}

	/**
	 * Example: "a b\nc" becomes "a&nbsp;b<br>c". Empty or null text is returned unchanged.
	 */
	public String getContent() {
		// The empty check guards the replace calls, so an empty or null field comes back unchanged
		// and still fails the caller's empty-content check.
		String str = this.getText(this.contentEdit);
		// Encode spaces and line breaks as HTML for the server
		if (StringUtils.isNotEmpty(str)) {
			str = str.replace(" ", "&nbsp;").replace("\n", "<br>");
		}
		return str;
	}

	public void setEditor(String str) {
		this.setText(this.editorEdit, str);
	}

	public String getSubmitter() {
		return this.getText(this.submitterEdit);
	}

	public void setContent(String str) {
		this.setText(this.contentEdit, str);
	}

	public String getEditor() {
		return this.getText(this.editorEdit);
	}

}
