/*
 * Click handler that uploads the activity's current bitmap through personalInfoProtocol2, or shows
 * a toast when no bitmap is held. Unlike the upload button, it shows no progress dialog and sets
 * no timeout.
 */
package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.toolKits.UiUtils;

class SaveAvatarClickListener implements View.OnClickListener {
	final TakePhotoActivity activity;

	SaveAvatarClickListener(TakePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.photoBitmap != null) {
			activity.app.personalInfoProtocol2.uploadPersonalIcon(activity.photoBitmap);
		} else
			UiUtils.showShortToast(activity.context, "获取缓存头像失败！");
	}
}
