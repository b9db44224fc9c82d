/*
 * Makes the cancel box exclusive among the three outcome boxes: once it is checked, the complete
 * and stop boxes are cleared and the panel status becomes 3.
 */
package cn.beldano.umlx.ui.project.plan;

import android.widget.CompoundButton;

class CancelCheckListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	final PlanTreatPanel editPanel;

	CancelCheckListener(PlanTreatPanel editPanel) {
		this.editPanel = editPanel;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking does nothing here, so status keeps its last value until buildCommitDetail
		// recomputes it.
		if (isChecked) {
			editPanel.completeCheck.setChecked(false);
			editPanel.stopCheck.setChecked(false);
			editPanel.cancelCheck.setChecked(true);
			editPanel.status = 3;
		}
	}
}
