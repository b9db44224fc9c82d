/*
 * Keeps the complete checkbox of a TreatStatusHolder exclusive with stop and cancel: checking it
 * clears those two boxes, while unchecking it changes nothing.
 */
package cn.beldano.umlx.ui.todo;

import android.widget.CompoundButton;

class CompleteCheckListener implements CompoundButton.OnCheckedChangeListener {

    final TreatStatusHolder treatStatus;

    CompleteCheckListener(TreatStatusHolder treatStatus) {
        this.treatStatus = treatStatus;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Re-setting completeCheck to true starts no loop, because CompoundButton only
            // notifies listeners when the checked state actually changes.
            treatStatus.completeCheck.setChecked(true);
            treatStatus.stopCheck.setChecked(false);
            treatStatus.cancelCheck.setChecked(false);
        }
    }
}
