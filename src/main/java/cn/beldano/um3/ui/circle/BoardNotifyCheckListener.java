/*
 * Saves the board's notification-sound switch as 1 or 0 for the circle, then reads the state back
 * through getSoundState.
 */
package cn.beldano.um3.ui.circle;

import android.widget.CompoundButton;

import cn.beldano.um3.toolKits.Logger;

class BoardNotifyCheckListener implements CompoundButton.OnCheckedChangeListener {
        final Circle_Board_New board;

        BoardNotifyCheckListener(final Circle_Board_New board) {
                this.board = board;
        }

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Logger.printToStdout("oncheckchanged:" + isChecked);
                // Both branches differ only in the stored value. The read right after the save
                // keeps whatever the board derives from the sound state in step with the new
                // value.
                if (isChecked) {
                        board.saveSoundState(board.circleBean.getCircleId(), 1);
                        board.getSoundState(board.circleBean.getCircleId());
                } else {
                        board.saveSoundState(board.circleBean.getCircleId(), 0);
                        board.getSoundState(board.circleBean.getCircleId());
                }
        }
    }
