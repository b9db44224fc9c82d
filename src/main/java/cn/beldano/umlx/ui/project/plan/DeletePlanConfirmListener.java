/*
 * Handles the confirming answer of a delete dialog. It passes the plan captured at construction to
 * the plan manager, which it reaches through the owning activity's app, and ignores which button
 * was pressed.
 */
package cn.beldano.umlx.ui.project.plan;

import android.content.DialogInterface;

import cn.beldano.umlx.bean.project.plan.LXProjectPlanBean;

class DeletePlanConfirmListener implements android.content.DialogInterface.OnClickListener {
	final LXActivityProjectPlan confirmAction;
	private final LXProjectPlanBean plan;

	DeletePlanConfirmListener(LXActivityProjectPlan instance,
			LXProjectPlanBean plan) {
		this.confirmAction = instance;
		this.plan = plan;
	}

	public void onClick(DialogInterface dialog, int which) {
		confirmAction.app.projectPlanProtocol.planManager.deletePlan(plan);
	}
}
