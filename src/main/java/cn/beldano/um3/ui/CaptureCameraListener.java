/*
 * Dialog choice that launches the system camera capture intent from the avatar activity. It is
 * tagged with CAPTURE_REQUEST so the result can be told apart from gallery or crop results.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

class CaptureCameraListener implements DialogInterface.OnClickListener {
	final AvatarSourceClickListener parent;

	CaptureCameraListener(AvatarSourceClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		parent.activity.startActivityForResult(intent,
				TakePhotoActivity.CAPTURE_REQUEST);
	}
}
