/*
 * Opens the plan edit screen in add mode when the bound view is clicked. It starts that screen
 * from the owning plan activity's context and passes the add edit type as an extra.
 */
package cn.beldano.umlx.ui.project.plan;

import android.content.Intent;
import android.view.View;

class AddPlanClickListener implements View.OnClickListener {
	final LXActivityProjectPlan addClickLaction;

	AddPlanClickListener(LXActivityProjectPlan instance) {
		this.addClickLaction = instance;
	}

	public void onClick(View v) {
		Intent it = new Intent(addClickLaction.context,
				LXActivityProjectPlanEdit.class);
		it.putExtra("LXActivityProjectPlanEditType",
				LXActivityProjectPlanEdit.EditType.add);
		addClickLaction.context.startActivity(it);
	}

}
