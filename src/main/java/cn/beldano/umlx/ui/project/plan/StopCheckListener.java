/*
 * Makes the stop box exclusive among the three outcome boxes: once it is checked, the complete and
 * cancel boxes are cleared and the panel status becomes 2.
 */
package cn.beldano.umlx.ui.project.plan;

import android.widget.CompoundButton;

class StopCheckListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	final PlanTreatPanel editPanel;

	StopCheckListener(PlanTreatPanel editPanel) {
		this.editPanel = editPanel;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking does nothing, so status keeps its last value until buildCommitDetail
		// recomputes it.
		if (isChecked) {
			editPanel.completeCheck.setChecked(false);
			editPanel.stopCheck.setChecked(true);
			editPanel.cancelCheck.setChecked(false);
			editPanel.status = 2;
		}
	}
}
