/*
 * Keeps the cancel checkbox of a TreatStatusHolder exclusive with complete and stop: checking it
 * clears those two boxes, while unchecking it changes nothing.
 */
package cn.beldano.umlx.ui.todo;

import android.widget.CompoundButton;

class CancelCheckListener implements CompoundButton.OnCheckedChangeListener {

    final TreatStatusHolder treatStatus;

    CancelCheckListener(TreatStatusHolder treatStatus) {
        this.treatStatus = treatStatus;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            treatStatus.completeCheck.setChecked(false);
            treatStatus.stopCheck.setChecked(false);
            // Re-setting cancelCheck to true starts no loop, because CompoundButton only notifies
            // listeners when the checked state actually changes.
            treatStatus.cancelCheck.setChecked(true);
        }
    }
}
