/*
 * Asks for confirmation before the traffic statistics are cleared. Cancel only closes the dialog,
 * while confirm passes control to FlowStat1ClearConfirmListener, which reaches the activity
 * through this listener's field.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.view.View;

import cn.beldano.um3.R;

class FlowStat1ClearClickListener implements View.OnClickListener {
	final FlowStatActivity1 activity;

	FlowStat1ClearClickListener(FlowStatActivity1 flowStatActivity1) {
		this.activity = flowStatActivity1;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.delete_flow_title);
		builder.setMessage(R.string.delete_flow_prompt);
		builder.setNegativeButton(R.string.cancel, null);				// Cancel按钮
		builder.setPositiveButton(R.string.confirm, new FlowStat1ClearConfirmListener(this));// Confirm按钮
		builder.show();
	}
}
