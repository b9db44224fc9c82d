/*
 * Handles replies for the group add and edit form on the main thread. Message 0 shows a tip, 1
 * stores the saved group, and 3 offers a retry after the 15 second timeout that the save listeners
 * queue. Cases 0 and 1 remove the pending message 3, so a reply that arrives in time stops the
 * timeout prompt.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.toolKits.UiUtils;

class GroupInputHandler extends Handler {

	final InputActivity inputActivity;
	
	GroupInputHandler(InputActivity inputActivity) {
		this.inputActivity = inputActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case 0: // msgTip
			// The dialog can be null when no save has run yet, hence the check.
			if (inputActivity.progressDialog != null)
				inputActivity.progressDialog.dismiss();
			inputActivity.handler.removeMessages(3);
		    UiUtils.showShortToast(inputActivity.context, msg.obj
                    .toString());
			break;
		case 1: // msgSaveSuccess
			if (inputActivity.progressDialog != null)
				inputActivity.progressDialog.dismiss();
			inputActivity.handler.removeMessages(3);
		    GroupInfoBean groupInfo = (GroupInfoBean) msg.obj;
			// A success message with a null bean only closes the dialog; the screen stays open.
			if (groupInfo != null) {
				if (inputActivity.isNew) {
					inputActivity.db.save(groupInfo);
					UiUtils.showShortToast(inputActivity.context, "添加成功！");
				} else {
					// The reply bean does not carry the local row id, so the id of the group being
					// edited is copied onto it before update, matching the existing row.
					groupInfo.setId(inputActivity.groupInfo.getId());
					inputActivity.db.update(groupInfo);
					UiUtils.showShortToast(inputActivity.context, "修改成功！");
				}
				inputActivity.finish();
			}
			break;
		case 3: // sentTimeout
		    // This also drops any further queued timeout, so only one retry prompt appears.
		    inputActivity.handler.removeMessages(3);
			if (inputActivity.progressDialog != null)
				inputActivity.progressDialog.dismiss();
		    AlertDialog.Builder retryDialog = new AlertDialog.Builder(
                    inputActivity.context);
			retryDialog.setTitle("提示");
			retryDialog.setMessage("操作超时，是否重试？");
			retryDialog.setNegativeButton("取消", null);
			// The retry button replays the save click, which checks the form again and queues a
			// new timeout.
			retryDialog.setNeutralButton("重试", new RetryClickListener(this));
			retryDialog.show();
			break;
		}
	}
	
}
