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
		// position indexes donePlans, the list this listener is set on. Returning true consumes
		// the long press, so no item click follows it.
		LXProjectPlanBean plan = curClass.donePlans.get(position);

		curClass.showDeleteConfirm(plan);
		return true;
	}
}
