/*
 * Dissolve confirmation. When loginState is not 2, it only shows the no-network toast; otherwise
 * it disables the quit button, sends a cancel request for the circle and schedules a timeout
 * message.
 */
package cn.beldano.um3.ui.circle;

import android.content.DialogInterface;
import android.os.Message;

class DissolveConfirmListener implements DialogInterface.OnClickListener {

	final BoardExitListener owner;

	DissolveConfirmListener(BoardExitListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		if (owner.activity.app.loginState != 2) {

			owner.activity.app.showNoNetToast(owner.activity.context);

		} else {

			owner.activity.quitButton.setEnabled(false);

			owner.activity.app.circleCancelProtocol.sendCancel(0,
					owner.activity.circleBean.getId(), "");

			Message msg = owner.activity.handler.obtainMessage();
			msg.arg1 = 6;
			msg.what = 6;
			// After 10000 ms, Circle_Board's handler receives arg1 6 and re-enables the button.
			owner.activity.handler.sendMessageDelayed(msg, 10000);
		}

	}
}
