/*
 * Clears the traffic statistics once the user confirms. It resets the app's flowStats and stores
 * it under "flow", sets both call totals to zero, and stamps the clear time. These values are
 * written to the "UM2config" preferences, and the screen then shows the new clear time and
 * refreshes.
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class FlowStat1ClearConfirmListener implements DialogInterface.OnClickListener {
	
	final FlowStat1ClearClickListener parent;
	
	FlowStat1ClearConfirmListener(FlowStat1ClearClickListener flowStat1ClearClickListener) {
		this.parent = flowStat1ClearClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The stats object is saved under the key "flow" right after it is reset.
		parent.activity.app.flowStats.reset((byte) - 1);				// 月份不变
		parent.activity.app.saveFlowStats("flow", parent.activity.app.flowStats);	// 保存
		parent.activity.app.clearFlowTimestamp = System.currentTimeMillis();
		parent.activity.app.totalCallDuration = 0;
		parent.activity.app.totalCallFlow = 0;
		SharedPreferences.Editor editor = parent.activity.getSharedPreferences("UM2config",
				Context.MODE_PRIVATE).edit();
		editor.putLong("clearFlowTimestamp", parent.activity.app.clearFlowTimestamp);
		editor.putInt("totalCallDuration", parent.activity.app.totalCallDuration);
		editor.putInt("totalCallFlow", parent.activity.app.totalCallFlow);
		editor.commit();

		// The shown time is formatted from the same timestamp that was just saved, so the screen
		// and the preferences agree.
		parent.activity.clearTimeView.setText(parent.activity.dateFormat.format(parent.activity.app.clearFlowTimestamp));
		parent.activity.refreshStats();
	}
}
