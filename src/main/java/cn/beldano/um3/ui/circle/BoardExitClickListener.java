/*
 * Handles the board's exit button and picks the confirmation dialog by the circle's user type.
 * Type 0 asks to quit the circle, and confirming runs QuitConfirmListener. Any other type asks to
 * dissolve it, and confirming runs DissolveConfirmListener2. Both confirm listeners get this
 * object, so they can reach the board, its handler and its button.
 */
package cn.beldano.um3.ui.circle;

import android.app.AlertDialog;
import android.view.View;

import cn.beldano.um3.R;

// 访问R.xxxx资源
class BoardExitClickListener implements View.OnClickListener {
        final Circle_Board_New board;

        BoardExitClickListener(final Circle_Board_New board) {
                this.board = board;
        }

        public void onClick(View v) {
                // User type 0 is the only value that leads to quitting. Every non-zero type is
                // offered dissolving instead.
                if (board.circleBean.getUserType() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(board.context);
                        builder.setTitle(R.string.prompt);
                        // The text joins the visible circle name with board.circleLabel, so the
                        // wording follows whatever label the board shows.
                        builder.setMessage("你确定要退出" + board.nameView.getText() + board.circleLabel + "?");
                        builder.setPositiveButton(R.string.confirm, new QuitConfirmListener(this));
                        // A null negative listener just dismisses the dialog, and nothing is sent.
                        builder.setNegativeButton(R.string.cancel, null);
                        builder.show();
                } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(board.context);
                        builder.setTitle(R.string.prompt);
                        builder.setMessage("你确定要解散" + board.nameView.getText() + board.circleLabel + "?");
                        builder.setPositiveButton(R.string.confirm, new DissolveConfirmListener2(this));
                        builder.setNegativeButton(R.string.cancel, null);
                        builder.show();
                }
        }
    }
