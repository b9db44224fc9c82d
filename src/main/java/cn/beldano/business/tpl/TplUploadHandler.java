/*
 * Closes any showing progress dialog on every message. For code 0, a body of exactly "OK" toasts
 * success and closes the form; any other body toasts failure and leaves the form open.
 */
package cn.beldano.business.tpl;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.UiUtils;

class TplUploadHandler extends Handler {
	final TplUploadPublishActivity activity;

	TplUploadHandler(TplUploadPublishActivity par) {
		this.activity = par;
	}

	public void handleMessage(Message msg) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		switch (msg.what) {
			case 0:
				if ("OK".equals(msg.obj.toString())) {
					UiUtils.showShortToast(activity.context, "编辑成功！");
					activity.finish();
				} else {
					UiUtils.showShortToast(activity.context, "编辑失败！");
				}
				break;
		}
	}
}
