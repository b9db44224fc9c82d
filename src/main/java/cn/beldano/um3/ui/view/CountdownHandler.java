/*
 * Turns the countdown thread's result codes into UI actions on the handler's thread. Code 0 means
 * time ran out and calls the timeout listener, -1 means the loop failed and shows an error toast,
 * and 1 means it stopped early. Every message, whatever its code, ends by dismissing the dialog.
 */
package cn.beldano.um3.ui.view;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.UiUtils;

class CountdownHandler extends Handler 
{
	final CountdownDialog dialog;

	CountdownHandler(CountdownDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			dialog.running = false;
			if (dialog.timeoutListener != null) {
				dialog.timeoutListener.onTimeout();
				dialog.dismiss();
			}
		}

		if (msg.what == -1) {
			UiUtils.showShortToast(dialog.context, "请求出错");
			dialog.running = false;
		}

		if (msg.what == 1) {
			dialog.running = false;
		}
		dialog.dismiss();
	}
}
