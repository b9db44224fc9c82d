/*
 * Click listener that flips the application's vibrate flag, sets the check box to match it, and
 * saves it under isVibrate in the private UM2config preferences.
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

class OthersVibrateToggleListener implements View.OnClickListener {
    final OthersActivity activity; // parent reference
    private final CheckBox checkBox;

    OthersVibrateToggleListener(OthersActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // The new value comes from the shared flag, not from the check box, which is then set from
        // the flag.
        if (activity.app.isVibrate) {
            activity.app.isVibrate = false;
        } else {
            activity.app.isVibrate = true;
        }
        checkBox.setChecked(activity.app.isVibrate);
        
        SharedPreferences.Editor editor = activity.getSharedPreferences("UM2config", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isVibrate", activity.app.isVibrate);
        editor.commit();
    }
}
