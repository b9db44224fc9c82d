/*
 * Keeps the stop checkbox of a TreatStatusHolder exclusive with complete and cancel: checking it
 * clears those two boxes, while unchecking it changes nothing.
 */
package cn.beldano.umlx.ui.todo;

import android.widget.CompoundButton;

class StopCheckListener implements CompoundButton.OnCheckedChangeListener {

    final TreatStatusHolder treatStatus;

    StopCheckListener(TreatStatusHolder treatStatus) {
        this.treatStatus = treatStatus;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            treatStatus.completeCheck.setChecked(false);
            // Re-setting stopCheck to true starts no loop, because CompoundButton only notifies
            // listeners when the checked state actually changes.
            treatStatus.stopCheck.setChecked(true);
            treatStatus.cancelCheck.setChecked(false);
        }
    }
}
