/*
 * Handles the results of a password change, dismissing the progress dialog first on every message.
 * Message 0 shows text from the reply, -1 and 1 report failure and success, and 2 is the 15 second
 * timeout.
 */
package cn.beldano.um3.ui.enterprise;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.UiUtils;

class PasswordChangeHandler extends Handler {

	final ModifyPassword passwordActivity;
	
	PasswordChangeHandler(ModifyPassword passwordActivity) {
		this.passwordActivity = passwordActivity;
	}

	public void handleMessage(Message msg) {
		// The dismiss runs before the switch, so the dialog also closes for codes this switch
		// ignores.
		if (passwordActivity.progressDialog != null)
			passwordActivity.progressDialog.dismiss();
		switch (msg.what) {
		default:
			break;
		case 0:
		    UiUtils.showShortToast(passwordActivity.context, msg.obj.toString());
			break;
		case -1:
		    // A real reply removes the queued timeout (message 2) so no timeout toast follows the
		    // result.
		    passwordActivity.handler.removeMessages(2);
            UiUtils.showShortToast(passwordActivity.context, "修改失败！");
		    break;
		case 1:
		    passwordActivity.handler.removeMessages(2);
            UiUtils.showShortToast(passwordActivity.context, "修改成功！");
		    passwordActivity.finish();
			break;
        case 2:
            UiUtils.showShortToast(passwordActivity.context, "网络响应超时！");
            break;
		}
	}
	
}
