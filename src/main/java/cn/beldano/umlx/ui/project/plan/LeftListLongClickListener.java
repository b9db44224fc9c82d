/*
 * On a long press, takes the plan at the pressed position in the owning activity's projectPlans
 * list and asks that activity to show its delete confirmation.
 */
package cn.beldano.umlx.ui.project.plan;

import android.view.View;
import android.widget.AdapterView;

import cn.beldano.umlx.bean.project.plan.LXProjectPlanBean;

class LeftListLongClickListener implements AdapterView.OnItemLongClickListener {
	final LXActivityProjectPlan longClickAction;

	LeftListLongClickListener(LXActivityProjectPlan instance) {
		this.longClickAction = instance;
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The position is used directly as an index into projectPlans.
		LXProjectPlanBean plan = longClickAction.projectPlans.get(position);
		longClickAction.showDeleteConfirm(plan);
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
