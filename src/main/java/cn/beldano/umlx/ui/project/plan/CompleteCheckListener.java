/*
 * Makes the complete box exclusive among the three outcome boxes: once it is checked, the stop and
 * cancel boxes are cleared and the panel status becomes 1.
 */
package cn.beldano.umlx.ui.project.plan;

import android.widget.CompoundButton;

class CompleteCheckListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {
	final PlanTreatPanel editPanel;

	CompleteCheckListener(PlanTreatPanel editPanel) {
		this.editPanel = editPanel;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking does nothing, so status stays as it was until buildCommitDetail recomputes
		// it.
		if (isChecked) {
			editPanel.completeCheck.setChecked(true);
			editPanel.stopCheck.setChecked(false);
			editPanel.cancelCheck.setChecked(false);
			editPanel.status = 1;
		}
	}
}
