/*
 * Upload button handler. With a bitmap present, it shows a 15-second countdown dialog, posts a
 * what-2 timeout message to the activity's handler with the same delay, and then starts the
 * upload. Both that message and the dialog's own timeout listener dismiss the dialog.
 */
package cn.beldano.um3.ui;

import android.os.Message;
import android.view.View;

import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.CountdownDialog;

class UploadAvatarClickListener implements View.OnClickListener {
	final TakePhotoActivity activity;

	UploadAvatarClickListener(TakePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.photoBitmap != null) {
			activity.loadingDialog = new CountdownDialog(activity.context);
			activity.loadingDialog.setCountdown(15);
			activity.loadingDialog.setTips("正在上传头像");
			activity.loadingDialog
					.setTimeoutListener(new UploadCancelListener(this));
			activity.loadingDialog.show();

			// 15秒后仍未完成则提示超时
			Message msg = activity.handler.obtainMessage();
			msg.what = 2;
			activity.handler.sendMessageDelayed(msg, 15000);
			// The dialog and timer are set up before the upload call, so a quick reply already
			// finds loadingDialog assigned.
			activity.app.personalInfoProtocol2
					.uploadPersonalIcon(activity.photoBitmap);
		} else
			UiUtils.showShortToast(activity.context, "获取缓存头像失败！");
	}
}
