/*
 * Handles the clear-all button on the call-log screen. An empty list only gets a toast; otherwise
 * a confirmation dialog appears, and its confirm button runs ClearLogConfirmListener.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;

class ClearLogClickListener implements View.OnClickListener {
	final CallLogActivity activity;

	ClearLogClickListener(CallLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (this.activity.listView.getAdapter().isEmpty()) {
			UiUtils.showShortToast(this.activity, this.activity.getString(R.string.delete_empty_calllog_prompt));
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setTitle(R.string.prompt);
			builder.setMessage(R.string.delete_all_calllog_prompt);
			builder.setPositiveButton(R.string.confirm, new ClearLogConfirmListener(this));
			// The cancel button has no listener, so it only closes the dialog.
			builder.setNegativeButton(R.string.cancel, null).show();
		}
	}
}
