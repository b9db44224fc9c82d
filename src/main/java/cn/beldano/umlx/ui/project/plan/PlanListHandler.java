/*
 * Dispatches plan list messages by what: 0 refreshes all lists and 4 reloads plans first. 1, 2 and
 * 3 apply the action in arg1 to the plan bean in obj for the project, done and colleague lists and
 * redraw that list. -1 and -11 report a delete error or timeout.
 */
package cn.beldano.umlx.ui.project.plan;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.umlx.bean.project.plan.LXProjectPlanBean;

class PlanListHandler extends Handler {
	final LXActivityProjectPlan activity;

	PlanListHandler(LXActivityProjectPlan activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.refreshAll();
			break;
		case -1:
			// An error reply cancels the pending -11 timeout so both toasts are not shown.
			activity.handler.removeMessages(-11);
			// msg.obj must not be null here; an empty message falls back to the generic delete
			// failure text.
			String error = msg.obj.toString();
			if (StringUtils.isNotEmpty(error)) {
				UiUtils.showShortToast(activity.context, error);
			} else {
				UiUtils.showShortToast(activity.context, "删除失败");
			}
			break;
		case -11:
			activity.handler.removeMessages(-11);
			UiUtils.showShortToast(activity.context, "删除日志超时");
			break;
		case 1:
			activity.onProjectPlanAction(msg.arg1, (LXProjectPlanBean) msg.obj);
			activity.projectAdapter.notifyDataSetChanged();
			break;
		case 2:
			activity.onDonePlanAction(msg.arg1, (LXProjectPlanBean) msg.obj);
			activity.doneAdapter.notifyDataSetChanged();
			break;
		case 3:
			activity.onColleaguePlanAction(msg.arg1, (LXProjectPlanBean) msg.obj);
			activity.colleagueAdapter.notifyDataSetChanged();
			break;
		case 4:
			// Plans are loaded before the refresh so the lists show the new data.
			activity.loadPlans();
			activity.refreshAll();
			break;
		}
	}
}
