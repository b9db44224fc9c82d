/*
 * Passes a click straight on to the detail activity's openTreat method and does nothing else.
 */
package cn.beldano.umlx.ui.project.plan;

import android.view.View;

class DetailEditClickListener implements View.OnClickListener {
	final LXActivityProjectPlanDetail curAct;

	DetailEditClickListener(LXActivityProjectPlanDetail instance) {
		this.curAct = instance;
	}

	public void onClick(View v) {
		curAct.openTreat();
	}
}
