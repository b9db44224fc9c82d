/*
 * Dispatches messages by code to the detail activity: 0 reloads the plan, 1 reloads and shows
 * commits, 2 shows a failure toast when arg1 is nonzero, and 3 closes the screen after a deletion.
 */
package cn.beldano.umlx.ui.project.plan;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

class DetailHandler extends Handler {
		final LXActivityProjectPlanDetail detail;
		
		DetailHandler(LXActivityProjectPlanDetail detail){
			this.detail = detail;
		}
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				detail.loadPlan();
				break;
			case 1:
				detail.loadCommitDetails();
				detail.showCommitList();
				break;
			case 2:
				if (msg.arg1 != 0)
					UiUtils.showShortToast( detail.context, "查阅失败!");
				break;
			case 3:
				// The list activity is asked to drop the plan only while it is active, but the
				// detail screen finishes either way.
				if (LXActivityProjectPlan.isActive()) {
					Logger.info("refalsh list data");
					LXActivityProjectPlan.instance
							.deleteProjectPlan(detail.plan);
				}
				Logger.info("del ok,finish this act");
				detail.finish();
				break;
			}
		}
	}
