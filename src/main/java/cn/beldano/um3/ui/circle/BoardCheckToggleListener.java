/*
 * Lets a click anywhere on the address-book row flip the value4Check box. The box's own change
 * listener then persists the new state.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

import cn.beldano.um3.ui.AddressBookActivity_Ver3;

class BoardCheckToggleListener implements View.OnClickListener {
        final Circle_Board_New board;

        BoardCheckToggleListener(final Circle_Board_New board) {
                this.board = board;
        }

        public void onClick(View v) {
                // The flag is set before the toggle, so it is already raised even before
                // BoardCheckChangeListener runs.
                AddressBookActivity_Ver3.instance.firstResume = true;
                // Calling setChecked fires the box's OnCheckedChangeListener, so the database
                // write happens there and not here.
                if (board.views.value4Check.isChecked()) {
                        board.views.value4Check.setChecked(false);
                } else {
                        board.views.value4Check.setChecked(true);
                }
        }
    }
