/*
 * Handles the save button. It checks that the content is not empty and fills in a missing title
 * from the content. It then builds the plan and sends it to the plan manager as a new or edited
 * plan. Finally it shows progress and posts a delayed what-0 message that serves as the request
 * timeout.
 */
package cn.beldano.umlx.ui.project.plan;

import android.view.View;

import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

/**
 * 保存点击侦听
 * 
 */
class SaveClickListener implements View.OnClickListener {

	final LXActivityProjectPlanEdit activity;

	SaveClickListener(LXActivityProjectPlanEdit activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String content = activity.editView.getText(activity.editView.contentEdit);

		if (StringUtils.isEmpty(content)) {
			UiUtils.showShortToast(activity.context, "内容不能为空");
			return;
		}

		if (StringUtils.isEmpty(activity.editView.getText(activity.editView.titleEdit))) {
			// The default title is the first 12 characters of the content: a 20-character text
			// becomes a 12-character title, and shorter text is used whole.
			if (content.length() > 12)
				content = content.substring(0, 12);

			activity.editView.titleEdit.setText(content);
		}

		// Runs after the title fill, so the filled title is already in the editor when the plan is
		// built.
		activity.plan = activity.editView.buildPlan();

		String message = "";

		switch (activity.editType) {

		case add:
			message = "正在新建项目计划...";
			activity.app.projectPlanProtocol.planManager.addPlan(activity.plan);
			break;
		case edit:
			message = "正修改项目计划...";
			// An edit must carry the existing plan id so the manager updates that plan rather than
			// creating a new one.
			activity.plan.setId(activity.planId);
			activity.app.projectPlanProtocol.planManager.editPlan(activity.plan);

			break;
		default:
			break;
		}

		activity.showProgress(message);
		activity.handler.sendEmptyMessageDelayed(0, activity.requestTimeout);
	}
}
