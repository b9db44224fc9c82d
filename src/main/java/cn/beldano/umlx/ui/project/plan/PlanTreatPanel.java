/*
 * Wraps the plan treatment form: it finds the status text, percent field, log box, three outcome
 * boxes, history list, check panel and tips label, then wires the watchers and listeners. The
 * check listeners keep at most one outcome box checked and set status. buildCommitDetail later
 * rereads the boxes and fields and packs them with treat.planId into a commit detail. The status
 * text is held to 250 characters, with a colored count of what remains.
 */
package cn.beldano.umlx.ui.project.plan;

import android.app.Activity;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.ui.view.ViewHelper;
import cn.beldano.umlx.bean.project.plan.LXProjectPlanCommitDetail;

public class PlanTreatPanel extends ViewHelper {
	/**
	 * Screen that owns this form; it supplies planId for the commit and context for toasts.
	 */
	final LXActivityProjectPlanTreat treat;
	EditText statusEdit, statusPerEdit;
	CheckBox logCheck, completeCheck, cancelCheck, stopCheck;
	ListView historyList;
	RelativeLayout checkPanel;
	TextView tipsText;
	/**
	 * Outcome code, 0 by default; the check listeners set it and buildCommitDetail overwrites it.
	 */
	int status = 0;

	/**
	 * selfActivity is the one ViewHelper searches for the views; activity is kept for plan data
	 * and context.
	 */
	public PlanTreatPanel(LXActivityProjectPlanTreat activity,
			Activity selfActivity) {
		super(selfActivity);
		this.treat = activity;
		statusEdit = findEditText(R.id.et_status);
		statusPerEdit = findEditText(R.id.et_status_per);
		logCheck = findCheckBox(R.id.cb_add2log);
		completeCheck = findCheckBox(R.id.cb_complete);
		cancelCheck = findCheckBox(R.id.cb_cancel);
		stopCheck = findCheckBox(R.id.cb_stop);
		historyList = findListView(R.id.lv_history);
		checkPanel = findRelativeLayout(R.id.checkPanel);
		tipsText = findTextView(R.id.tv_tips);
		// Listeners are bound only after every view is found, because they reach into these
		// fields.
		bindCheckListeners();
		bindStatusWatcher();
	}

	public void bindStatusWatcher() {
		statusEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				Spanned tips = null;
				String content = s.toString();
				if (StringUtils.isNotEmpty(content)) {
					int length = content.length();
					// The remaining count picks the color: under 50 red, 50 to 100 blue, above 100
					// green; for example 220 characters leave 30, shown in red.
					if (length <= 250) {
						int tipsLen = 250 - length;
						if (tipsLen < 50) {
							tips = Html
									.fromHtml("还可以输入 <font color=\"red\">"
											+ tipsLen + "</font> 个字符");
						} else if (tipsLen >= 50 && tipsLen <= 100) {
							tips = Html
									.fromHtml("还可以输入 <font color=\"blue\">"
											+ tipsLen + "</font> 个字符");
						} else {
							tips = Html
									.fromHtml("还可以输入 <font color=\"green\">"
											+ tipsLen + "</font> 个字符");
						}
					} else {
						tips = Html
								.fromHtml("还可以输入 <font color=\"red\">0</font> 个字符");
						// Longer text is cut to its first 250 characters; setText runs this
						// watcher again, which then shows 0 left in red.
						String newContent = content.substring(0, 250);
						statusEdit.setText(newContent);
					}
				} else {
					tips = Html
							.fromHtml("还可以输入 <font color=\"green\">250</font> 个字符");
				}
				tipsText.setText(tips);
			}
		});
	}

	// shows how many of the 250 allowed characters are left and cuts longer text
	public void updateTips(String content) {
		Spanned tips = null;
		if (StringUtils.isNotEmpty(content)) {
			int length = content.length();
			if (length <= 250) {
				int tipsLen = 250 - length;
				if (tipsLen < 50) {
					tips = Html.fromHtml("还可以输入 <font color=\"red\">" + tipsLen
							+ "</font> 个字符");
				} else if (tipsLen >= 50 && tipsLen <= 100) {
					tips = Html.fromHtml("还可以输入 <font color=\"blue\">" + tipsLen
							+ "</font> 个字符");
				} else {
					tips = Html.fromHtml("还可以输入 <font color=\"green\">"
							+ tipsLen + "</font> 个字符");
				}
			} else {
				tips = Html
						.fromHtml("还可以输入 <font color=\"red\">0</font> 个字符");
				String newContent = content.substring(0, 250);
				statusEdit.setText(newContent);
			}
		} else {
			tips = Html.fromHtml("还可以输入 <font color=\"green\">" + 250 + "</font> 个字符");
		}
		tipsText.setText(tips);
	}

	/**
	 * Shows or hides the panel holding the outcome check boxes.
	 */
	public void setCheckPanelVisible(boolean visible) {
		if (visible) {
			show(checkPanel);
		} else {
			hide(checkPanel);
		}
	}

	/**
	 * Builds the commit detail from what the form shows at this moment, not from earlier listener
	 * state.
	 */
	public LXProjectPlanCommitDetail buildCommitDetail() {
		LXProjectPlanCommitDetail commitDetail = new LXProjectPlanCommitDetail();
		String percent = getText(statusPerEdit);
		String status = getText(statusEdit);
		boolean addLog = logCheck.isChecked();
		boolean complete = completeCheck.isChecked();
		boolean stop = stopCheck.isChecked();
		boolean cancel = cancelCheck.isChecked();
		// 0 = in progress, 1 = completed, 2 = stopped, 3 = cancelled
		if (!complete && !stop && !cancel) {
			// If several boxes are checked, complete wins over stop and stop over cancel.
			this.status = 0;
		} else if (complete) {
			this.status = 1;
		} else if (stop) {
			this.status = 2;
		} else if (cancel) {
			this.status = 3;
		}
		// Empty or non-numeric percent text is sent as 0; the parse error is only printed.
		int per = 0;
		try {
			if (StringUtils.isNotEmpty(percent)) {
				per = Integer.parseInt(percent);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// The add-to-daily-log box is sent as 1 or 0.
		commitDetail.setIsdailylog(addLog ? 1 : 0);
		commitDetail.setProjectid(treat.planId);
		commitDetail.setSmsg(status);
		commitDetail.setCompletionrate(per);
		commitDetail.setStatus(this.status);
		return commitDetail;
	}

	public void bindCheckListeners() {
		statusPerEdit.addTextChangedListener(new PercentTextWatcher(this));
		completeCheck
				.setOnCheckedChangeListener(new CompleteCheckListener(this));
		stopCheck.setOnCheckedChangeListener(new StopCheckListener(this));
		cancelCheck.setOnCheckedChangeListener(new CancelCheckListener(this));
	}

}
