/*
 * Handler for the avatar screen. Message what 0 is an upload reply, 1 starts cropping the saved
 * icon file, and 2 is the upload timeout posted by the upload button.
 */
package cn.beldano.um3.ui;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.UiUtils;

class TakePhotoHandler extends Handler {
	final TakePhotoActivity activity;

	TakePhotoHandler(TakePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.loadingDialog.dismiss();

			UiUtils.showShortToast(activity.context, msg.obj.toString());
			// An arg1 of 0 marks success: the user's own info is requested again and the screen
			// closes. Any other value only shows the reply text.
			if (msg.arg1 == 0) {
				activity.app.personalInfoProtocol.requestInfo(1, UMerCache.getInstance().getSelf().getStatus());
				activity.onBackPressed();
			}

			break;

		case 1:
			Uri uri = Uri.fromFile(activity.iconFile);
			activity.startCrop(uri, TakePhotoActivity.CROP_REQUEST);
			break;
		case 2:
			activity.loadingDialog.dismiss();

			UiUtils.showShortToast(activity.context, "保存头像超时");
			break;
		}
	}
}
