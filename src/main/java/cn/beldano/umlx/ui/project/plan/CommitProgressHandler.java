/*
 * Handles the reply to a progress commit on the treat screen: message 1 is success, 0 timeout and
 * -1 failure, and any other value only closes the dialog.
 */
package cn.beldano.umlx.ui.project.plan;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.UiUtils;

class CommitProgressHandler extends Handler {
	final LXActivityProjectPlanTreat activity;

	CommitProgressHandler(LXActivityProjectPlanTreat activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		// Dropping pending 0 messages keeps the queued timeout from showing after a reply has
		// arrived.
		activity.handler.removeMessages(0);
		switch (msg.what) {
		case 1:
			UiUtils.showShortToast(activity.context, "提交进度数据成功！");
			// On success, the plan list screen, if still active, reloads its plans and gets
			// message 0 before this screen finishes.
			if (LXActivityProjectPlan.isActive()) {
				LXActivityProjectPlan.instance.loadPlans();
				LXActivityProjectPlan.instance.handler.sendEmptyMessage(0);
			}
			activity.finish();
			break;
		case 0:
			UiUtils.showShortToast(activity.context, "提交进度数据超时！");
			break;
		case -1:
			UiUtils.showShortToast(activity.context, "提交进度数据失败！");
			break;
		}

	}
}
