/*
 * On a click, collects the treat form into a commit detail, logs its fields and sends it through
 * the plan review protocol, then shows a progress dialog and queues a delayed message 0 on the
 * activity's handler.
 */
package cn.beldano.umlx.ui.project.plan;

import android.view.View;

import cn.beldano.business.lytax.ReflectUtil;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.umlx.bean.project.plan.LXProjectPlanCommitDetail;

class CommitClickListener implements View.OnClickListener {
	final LXActivityProjectPlanTreat activity;

	CommitClickListener(LXActivityProjectPlanTreat activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// buildCommitDetail rereads the check boxes to set the status, so the value the check
		// listeners left in the panel is not sent as is.
		LXProjectPlanCommitDetail commitDetail = activity.treatView
				.buildCommitDetail();
		Logger.info("commitExecuteplan data:"
				+ ReflectUtil.dumpFields(commitDetail));
		activity.app.projectPlanProtocol.planReview.sendCommitExecutedPlanDetail(commitDetail);

		activity.showProgress("正在提交进度数据...");
		// timeout message if the server does not answer within 30 seconds
		activity.handler.sendEmptyMessageDelayed(0, 30 * 1000);
	}
}
