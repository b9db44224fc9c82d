package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;

/**
 * Clears the current tab's log after a confirmation. An empty list shows a toast instead of the
 * dialog.
 */
class ClearLogClickListener implements View.OnClickListener {
	final CallLogActivity activity;

	ClearLogClickListener(CallLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Assumes the list already has an adapter; a null adapter here would throw.
		if (this.activity.listView.getAdapter().isEmpty()) {
			CallLogActivity localCallLogActivity = this.activity;
			String str1 = this.activity.getString(R.string.delete_empty_calllog_prompt);
			UiUtils.showShortToast(localCallLogActivity, str1);
		} else {
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
			int i = R.string.prompt;
			localBuilder.setTitle(i);
			int j = R.string.delete_all_calllog_prompt;
			localBuilder.setMessage(j);
			int k = R.string.confirm;
			ClearLogConfirmListener localClearLogConfirmListener = new ClearLogConfirmListener(this);
			localBuilder.setPositiveButton(k, localClearLogConfirmListener);
			int l = R.string.cancel;
			localBuilder.setNegativeButton(l, null).show();
		}
	}
}
