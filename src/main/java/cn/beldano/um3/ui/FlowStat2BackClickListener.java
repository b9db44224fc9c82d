/*
 * Makes the second traffic-statistics screen's back button act like the system back key, through
 * onBackPressed.
 */
package cn.beldano.um3.ui;

import android.view.View;

class FlowStat2BackClickListener implements View.OnClickListener {
	
	final FlowStatActivity2 activity;

	FlowStat2BackClickListener(FlowStatActivity2 flowStatActivity2) {
		this.activity = flowStatActivity2;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
