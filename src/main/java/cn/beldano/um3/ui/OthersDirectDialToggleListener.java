/*
 * Click listener that flips the application's direct-dial flag, updates the check box, and saves
 * the flag both as a boolean and as a string in UM2config.
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

class OthersDirectDialToggleListener implements View.OnClickListener {
    final OthersActivity activity; // parent reference
    private final CheckBox checkBox;

    OthersDirectDialToggleListener(OthersActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        if (activity.app.isDirectlyDial) {
            activity.app.isDirectlyDial = false;
        } else {
            activity.app.isDirectlyDial = true;
        }
        // The check box is set to the inverse of the flag, so it is checked when direct dialing is
        // off.
        checkBox.setChecked(activity.app.isDirectlyDial ? false : true);

        SharedPreferences.Editor editor = activity.getSharedPreferences("UM2config", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isDirectlyDial", activity.app.isDirectlyDial);
        // The string copy is the flag text followed by "==", for example "true==" when direct
        // dialing is on.
        editor.putString("isDirectlyDialStr", String.valueOf(activity.app.isDirectlyDial) + "==");
        editor.commit();
    }
}
