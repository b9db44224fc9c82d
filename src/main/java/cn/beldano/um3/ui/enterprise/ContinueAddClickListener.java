/*
 * Runs when the user chooses to continue adding a group whose name already exists. It repeats the
 * add path of SaveGroupClickListener with the group bean built there.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.DialogInterface;

import cn.beldano.um3.data.enterprise.GroupInfoBean;

class ContinueAddClickListener implements
		android.content.DialogInterface.OnClickListener {

	private final GroupInfoBean groupBean;
	final SaveGroupClickListener saveClick;

	ContinueAddClickListener(SaveGroupClickListener saveClick,
			GroupInfoBean groupBean) {
		this.saveClick = saveClick;
		this.groupBean = groupBean;
	}

	public void onClick(DialogInterface dialog,
			int which) {
		// This reuses the progress dialog that SaveGroupClickListener created but did not show
		// while the duplicate-name prompt was open.
		saveClick.inputActivity.progressDialog.setMessage("正在添加部门...");
		// Message 3 is the timeout that GroupInputHandler turns into a retry prompt. It is queued
		// before addGroup so a quick reply can already find and remove it.
		saveClick.inputActivity.handler.sendEmptyMessageDelayed(3,
				15000L);
		saveClick.inputActivity.app.protocolBi.enterpriseSimpleProtocol.addGroup(saveClick.inputActivity.userId,
				groupBean);
		saveClick.inputActivity.progressDialog.setCancelable(false);
		saveClick.inputActivity.progressDialog.show();

	}
}
