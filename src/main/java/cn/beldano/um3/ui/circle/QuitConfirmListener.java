/*
 * Sends the quit request for the board's circle once the user confirms. It uses the same online
 * check, button disabling and 10-second timeout message as DissolveConfirmListener2.
 */
package cn.beldano.um3.ui.circle;

import android.content.DialogInterface;
import android.os.Message;

class QuitConfirmListener implements DialogInterface.OnClickListener {

	final BoardExitClickListener owner;

	QuitConfirmListener(BoardExitClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (owner.board.app.loginState != 2) {
			owner.board.app.showNoNetToast(owner.board.context);
		} else {
			// Disabling the button first stops a second tap from sending another quit request
			// while waiting.
			owner.board.boardButton.setEnabled(false);
			owner.board.app.quitCircleProtocol.requestQuitCircle(0, owner.board.circleBean.getCircleId());
			Message msg = owner.board.handler.obtainMessage();
			msg.arg1 = 6;
			msg.what = 6;
			// CircleBoardHandler case 6 receives this message to re-enable the button.
			owner.board.handler.sendMessageDelayed(msg, 10000L);
		}
	}
}
