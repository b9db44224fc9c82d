/*
 * Sends the dissolve request for the board's circle once the user confirms. It first checks that
 * the login state is 2. It disables boardButton so the request cannot be sent twice, and schedules
 * a timeout message with arg1 6 for 10 seconds later.
 */
package cn.beldano.um3.ui.circle;

import android.content.DialogInterface;
import android.os.Message;

class DissolveConfirmListener2 implements DialogInterface.OnClickListener {

        final BoardExitClickListener owner;

        DissolveConfirmListener2(BoardExitClickListener owner) {
                this.owner = owner;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
                // When offline, only the no-network toast appears, and the button stays enabled.
                if (owner.board.app.loginState != 2) {
                        owner.board.app.showNoNetToast(owner.board.context);
                } else {
                        owner.board.boardButton.setEnabled(false);
                        owner.board.app.circleCancelProtocol.sendCancel(0, owner.board.circleBean.getCircleId(), "");
                        Message msg = owner.board.handler.obtainMessage();
                        msg.arg1 = 6;
                        msg.what = 6;
                        // If no reply arrives in 10000 ms, CircleBoardHandler case 6 re-enables
                        // the button and reports the timeout.
                        owner.board.handler.sendMessageDelayed(msg, 10000L);
                }
        }
}
