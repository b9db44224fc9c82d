package cn.beldano.umlx.ui.project.plan;

import android.view.View;
import android.widget.AdapterView;

import cn.beldano.umlx.bean.project.plan.LXProjectPlanBean;

class LeftListLongClickAction implements AdapterView.OnItemLongClickListener {
	final LXActivityProjectPlan curClass;

	LeftListLongClickAction(LXActivityProjectPlan curClass) {
		this.curClass = curClass;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// position indexes projectPlans. Returning false leaves the long press unconsumed.
		LXProjectPlanBean plan = curClass.projectPlans.get(position);
		curClass.showDeleteConfirm(plan);
		return false;
	}
}
