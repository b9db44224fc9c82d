/*
 * Makes this traffic-statistics screen's back button act like the system back key, through
 * onBackPressed.
 */
package cn.beldano.um3.ui;

import android.view.View;

class FlowStat1BackClickListener implements View.OnClickListener {
	final FlowStatActivity1 activity;

	FlowStat1BackClickListener(FlowStatActivity1 flowStatActivity1) {
		this.activity = flowStatActivity1;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
