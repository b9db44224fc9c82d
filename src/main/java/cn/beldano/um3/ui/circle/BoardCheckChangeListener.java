/*
 * Writes the board's "show in address book" switch into the circle database. It stores 1 when
 * checked and 0 when unchecked, and flags the address book screen to run its first-resume logic
 * again.
 */
package cn.beldano.um3.ui.circle;

import android.widget.CompoundButton;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.AddressBookActivity_Ver3;

class BoardCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
        final Circle_Board_New board;

        BoardCheckChangeListener(final Circle_Board_New board) {
                this.board = board;
        }

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Logger.printToStdout("oncheckchanged:" + isChecked);
                // AddressBookActivity_Ver3.instance is dereferenced without a check, so the
                // address book activity must already exist when the switch changes.
                AddressBookActivity_Ver3.instance.firstResume = true;
                // The DAO is opened and released around the single write, so no connection stays
                // held between toggles.
                board.circleDb.open();
                if (isChecked) {
                        board.circleDb.setShowInAddressBook(board.circleBean.getCircleId(), 1);
                } else {
                        board.circleDb.setShowInAddressBook(board.circleBean.getCircleId(), 0);
                }
                board.circleDb.release();
        }
    }
