/*
 * Closes the circle board activity when its view is clicked.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

class BoardFinishListener implements View.OnClickListener {
        final Circle_Board_New board;

        BoardFinishListener(final Circle_Board_New board) {
                this.board = board;
        }

        public void onClick(View v)
        {
                board.finish();
        }
    }
