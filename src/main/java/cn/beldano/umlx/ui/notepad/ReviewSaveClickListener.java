/*
 * Handles the review screen's save button once the network check passes. In type 19 it sends a
 * review of the current log to the server. In type 20 it opens a new review screen in type 19 for
 * the same log, and other types do nothing.
 */
package cn.beldano.umlx.ui.notepad;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.umlx.bean.notepad.LXLogReViewBean;

class ReviewSaveClickListener implements View.OnClickListener {
		final LXActivityLogReview activity;
		ReviewSaveClickListener(LXActivityLogReview activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Returns without any other action when checkNetwork reports no network.
			if (!UiUtils.checkNetwork(activity.context))
				return;
			switch (activity.editType) {
			case 19:
				if (activity.logBean != null) {
					LXLogReViewBean nBean = new LXLogReViewBean();
					nBean.setOrgId(activity.logBean.getOrgId());
					nBean.setUserId(activity.logBean.getUserId());
					nBean.setMsgId(activity.logBean.getMsgId());
					nBean.setReview(activity.reviewHolder.contentEdit.getText().toString());
					// Only the org, user and message ids and the edited text are taken from the
					// screen; the remark is always empty.
					nBean.setRemark("");
					// Listens only from its own request on: the answer to the detail's read mark
					// (a blank review of the same log) is no result of this one.
					activity.register();
					activity.app.protocolUmlxA.reviewHandler.reviewLog(nBean);

					activity.showProgress("保存点评，与服务器同步...");
				}
				break;
			case 20:
				Intent intent = new Intent(activity.context,LXActivityLogReview.class);
				intent.putExtra("LXActivityEdit_TYPE", 19);
				// Appending an empty string passes the id as a String extra.
				intent.putExtra("id", activity.logBean.getId() + "");
				intent.putExtra("msgId", activity.logBean.getMsgId());
				intent.putExtra("orgId", activity.logBean.getOrgId());
				intent.putExtra("userId", activity.logBean.getUserId());
				activity.startActivity(intent);
				break;
			}
		}
}
