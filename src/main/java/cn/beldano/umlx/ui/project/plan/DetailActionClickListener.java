/*
 * Shows the detail activity's popup menu anchored to the clicked view.
 */
package cn.beldano.umlx.ui.project.plan;

import android.view.View;

class DetailActionClickListener implements View.OnClickListener {
	final LXActivityProjectPlanDetail curAct;

	DetailActionClickListener(LXActivityProjectPlanDetail instance) {
		this.curAct = instance;
	}

	public void onClick(View v) {
		curAct.popupMenu.show(v);
	}
}
