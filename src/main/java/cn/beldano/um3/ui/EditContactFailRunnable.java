package cn.beldano.um3.ui;

import cn.beldano.um3.toolKits.UiUtils;

/**
 * Posted to the editor's handler when the server refused the change; the screen stays open.
 */
class EditContactFailRunnable implements Runnable {

	final EditInternetContact activity;

	EditContactFailRunnable(EditInternetContact activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		UiUtils.showShortToast(activity, "保存失败,请重试");
	}
}
