package cn.beldano.umlx.ui.project.plan;

import android.view.View;

import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.umlx.ui.todo.LXActivityTodoEdit;

class SelectConfirmClickListener implements View.OnClickListener {
	final LXActivityProjectSelect activity;

	SelectConfirmClickListener(LXActivityProjectSelect activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any other select type does nothing and leaves the picker open.
		switch (activity.selectType) {
		case TodoEdit:
			if (LXActivityTodoEdit.instance != null) {
				LXActivityTodoEdit.instance.editView
						.addProjectPlans(activity.adapter.selected);
			} else {
				UiUtils.showShortToast(activity.context, "调用源异常");
			}
			activity.finish();
			break;
		case ProjectPlanEdit:
			if (LXActivityProjectPlanEdit.instance != null) {
				LXActivityProjectPlanEdit.instance.editView
						.fillFromPlans(activity.adapter.selected);

			} else {
				UiUtils.showShortToast(activity.context, "调用源异常");
			}
			activity.finish();
			break;
		}
	}
}
