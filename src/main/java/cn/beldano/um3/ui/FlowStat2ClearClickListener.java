/*
 * Asks for confirmation before the traffic statistics on the second screen are cleared. Cancel
 * only closes the dialog, while confirm passes control to ClearFlowClickListener.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.view.View;

import cn.beldano.um3.R;

class FlowStat2ClearClickListener implements View.OnClickListener {
	final FlowStatActivity2 activity;

	FlowStat2ClearClickListener(FlowStatActivity2 flowStatActivity2) {
		this.activity = flowStatActivity2;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.delete_flow_title);
		builder.setMessage(R.string.delete_flow_prompt);
		builder.setNegativeButton(R.string.cancel, null);				// Cancel按钮
		builder.setPositiveButton(R.string.confirm, new ClearFlowClickListener(this));// Confirm按钮
		builder.show();
	}
}
