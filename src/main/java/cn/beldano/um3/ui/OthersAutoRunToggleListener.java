/*
 * Click listener that flips the application's auto-run flag, makes the check box match it, and
 * stores it under isAutoRun in the private UM2config preferences.
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

class OthersAutoRunToggleListener implements View.OnClickListener {
    final OthersActivity activity; // parent reference
    private final CheckBox checkBox;

    OthersAutoRunToggleListener(OthersActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // The shared flag, not the check box state, decides the new value, so the box is set from
        // the flag afterwards.
        if (activity.app.isAutoRun) {
            activity.app.isAutoRun = false;
        } else {
            activity.app.isAutoRun = true;
        }
        checkBox.setChecked(activity.app.isAutoRun);

        SharedPreferences.Editor editor = activity.getSharedPreferences("UM2config", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isAutoRun", activity.app.isAutoRun);
        editor.commit();
    }
}
