/*
 * Opens ChooseCountryActivity when the view is clicked, but only while the owning
 * ActivateActivity's busy flag is false; clicks made while it is busy do nothing.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

class ActivateCountryClickListener implements View.OnClickListener {
    final ActivateActivity activity;

    ActivateCountryClickListener(ActivateActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (!activity.busy) {
            Intent intent = new Intent(activity, ChooseCountryActivity.class);
            activity.startActivity(intent);
        }
    }
}
