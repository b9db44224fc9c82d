/*
 * Reacts to the outcome of saving a project plan. Each message first closes the activity's
 * progress dialog and drops pending what-0 messages. It then shows a toast chosen by the result
 * code and by whether the plan was being added or edited. what 1 means success, 0 means timeout
 * and -1 means failure.
 */
package cn.beldano.umlx.ui.project.plan;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.UiUtils;

/**
 * 项目计划保存结果响应
 * 
 */
class EditResultHandler extends Handler {

	final LXActivityProjectPlanEdit activity;

	EditResultHandler(LXActivityProjectPlanEdit activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}

		// Clears the delayed what-0 message that SaveClickListener posts as a timeout, so it
		// cannot fire after a real result arrives.
		activity.handler.removeMessages(0);

		switch (msg.what) {
		case 1:
			switch (activity.editType) {
			case add:
				UiUtils.showShortToast(activity.context, "新建项目计划成功");
				break;
			case edit:
				UiUtils.showShortToast(activity.context, "修改项目计划成功");

				// After an edit succeeds, an open detail screen gets an empty message 0 so it can
				// reload the changed plan.
				if (LXActivityProjectPlanDetail.isActive()) {
					LXActivityProjectPlanDetail.instance.handler
							.sendEmptyMessage(0);
				}

				break;
			default:
				break;
			}

			// The editor closes only on success; after a timeout or failure it stays open so the
			// user can try again.
			activity.finish();
			break;
		case 0:
			switch (activity.editType) {
			case add:
				UiUtils.showShortToast(activity.context, "新建项目计划超时");
				break;
			case edit:
				UiUtils.showShortToast(activity.context, "修改项目计划超时");
				break;
			default:
				break;
			}
			break;
		case -1:
			// For what -1 the sender must put an Integer status in obj. Only edits read it: 2 and
			// 3 give their own toasts, and any other code gives the generic edit failure.
			int code = (Integer) msg.obj;

			switch (activity.editType) {
			case add:
				UiUtils.showShortToast(activity.context, "新建项目计划失败");
				break;
			case edit:
				switch (code) {
				case 2:
					UiUtils.showShortToast(activity.context, "计划已过期");
					break;
				case 3:
					UiUtils.showShortToast(activity.context, "计划已被查看");
					break;
				default:
					UiUtils.showShortToast(activity.context, "修改项目计划失败");
					break;
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
}
