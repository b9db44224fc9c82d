/*
 * Countdown timeout callback that closes the upload dialog and removes the pending what-2 message,
 * so the handler's timeout toast does not also appear.
 */
package cn.beldano.um3.ui;

import cn.beldano.um3.ui.view.CountdownListener;

class UploadCancelListener implements CountdownListener {
	final UploadAvatarClickListener parent;

	UploadCancelListener(UploadAvatarClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onTimeout() {
		parent.activity.loadingDialog.dismiss();
		parent.activity.handler.removeMessages(2);
	}
}
