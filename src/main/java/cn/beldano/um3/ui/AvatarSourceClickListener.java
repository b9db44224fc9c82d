/*
 * Click handler on the avatar photo screen. When NetworkUtil reports an SD card, it offers a
 * dialog to choose the gallery or the camera as the avatar source; otherwise it only shows a
 * toast. Each choice is handled by a listener that keeps a reference back to this one to reach the
 * activity.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.view.View;

import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;

class AvatarSourceClickListener implements View.OnClickListener {
	final TakePhotoActivity activity;

	AvatarSourceClickListener(TakePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (NetworkUtil.hasSdCard()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
			builder.setTitle("提示");
			builder.setMessage("请选择头像来源");
			builder.setNeutralButton("从相册选一张",
					new PickGalleryListener(this));
			builder.setNegativeButton("从相机拍一张",
					new CaptureCameraListener(this));
			builder.show();
		} else
			UiUtils.showShortToast(activity.context,
					"需要SD卡支持但是您的系统没有SD卡");
	}
}
