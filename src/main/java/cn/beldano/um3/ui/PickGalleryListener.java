/*
 * Dialog choice that asks the avatar activity for its pick intent and starts it with PICK_REQUEST,
 * so the result can be told apart from camera captures.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.Intent;

class PickGalleryListener implements DialogInterface.OnClickListener {
	final AvatarSourceClickListener parent;

	PickGalleryListener(AvatarSourceClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent photoPickerIntent = parent.activity.createPickIntent();
		parent.activity.startActivityForResult(photoPickerIntent,
				TakePhotoActivity.PICK_REQUEST);
	}
}
