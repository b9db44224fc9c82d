/*
 * Dialog confirm handler that clears the flow statistics: it resets and saves the app's flowStats
 * under "flow", zeroes both call totals and stamps the clear time, then writes those three values
 * to the "UM2config" preferences and refreshes the start-time label and stats. It reaches the
 * activity through the parent FlowStat2ClearClickListener.
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class ClearFlowClickListener implements DialogInterface.OnClickListener {
    final FlowStat2ClearClickListener parent;

    ClearFlowClickListener(FlowStat2ClearClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.app.flowStats.reset((byte)-1);
        parent.activity.app.saveFlowStats("flow", parent.activity.app.flowStats);
        parent.activity.app.clearFlowTimestamp = System.currentTimeMillis();
        parent.activity.app.totalCallDuration = 0;
        parent.activity.app.totalCallFlow = 0;
        SharedPreferences config = parent.activity.getSharedPreferences("UM2config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putLong("clearFlowTimestamp", parent.activity.app.clearFlowTimestamp);
        editor.putInt("totalCallDuration", parent.activity.app.totalCallDuration);
        editor.putInt("totalCallFlow", parent.activity.app.totalCallFlow);
        // commit() writes synchronously, so the preferences hold the new values before the label
        // and stats are refreshed below.
        editor.commit();
        parent.activity.startTimeText.setText("统计起始时间:"+parent.activity.dateFormat.format(parent.activity.app.clearFlowTimestamp));
        parent.activity.refreshStats();
    }
}
