/*
 * Handles the choice in a dialog owned by PlanEditPanel: item 0 opens EnterpriseMultiSelect in
 * mode 10, item 1 opens LXActivityProjectSelect for plan editing, and any other index does
 * nothing.
 */
package cn.beldano.umlx.ui.project.plan;

import android.content.DialogInterface;
import android.content.Intent;

import cn.beldano.um3.ui.enterprise.EnterpriseMultiSelect;

class PlanDialogClickListener implements android.content.DialogInterface.OnClickListener {
	final PlanEditPanel owner;

	PlanDialogClickListener(PlanEditPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			Intent intent = new Intent(owner.editActivity.context,
					EnterpriseMultiSelect.class);
			intent.putExtra("mode", 10);
			owner.editActivity.startActivity(intent);
			break;
		case 1:
			intent = new Intent(owner.editActivity.context,
					LXActivityProjectSelect.class);
			// SelectConfirmClickListener hands selections to LXActivityProjectPlanEdit.instance
			// when the select screen's type is ProjectPlanEdit.
			intent.putExtra("LXActivityProjectSelectTYPE",
					LXActivityProjectSelect.SelectType.ProjectPlanEdit);
			owner.editActivity.startActivity(intent);
			break;

		default:
			break;
		}
	}
}
