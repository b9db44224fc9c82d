/*
 * Lets a row click flip the value5Check box, so its change listener runs as if the box itself were
 * tapped.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

class BoardSecondToggleListener implements View.OnClickListener {
        final Circle_Board_New board;

        BoardSecondToggleListener(final Circle_Board_New board) {
                this.board = board;
        }

        public void onClick(View v) {
                // setChecked triggers the box's OnCheckedChangeListener, which does the
                // persisting.
                if (board.views.value5Check.isChecked()) {
                        board.views.value5Check.setChecked(false);
                } else {
                        board.views.value5Check.setChecked(true);
                }
        }
    }
