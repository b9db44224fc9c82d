/*
 * Click listener that flips the application's bell flag, sets the check box to match it, and saves
 * it under isBell in the private UM2config preferences.
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

class OthersBellToggleListener implements View.OnClickListener {
    final OthersActivity activity; // parent reference
    private final CheckBox checkBox;

    OthersBellToggleListener(OthersActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // Toggling reads the shared application flag, so a check box state that differs from it is
        // overwritten rather than used.
        if (activity.app.isBell) {
            activity.app.isBell = false;
        } else {
            activity.app.isBell = true;
        }
        checkBox.setChecked(activity.app.isBell);

        // commit() writes synchronously, so the flag is on disk once
        // onClick returns.
        SharedPreferences.Editor editor = activity.getSharedPreferences("UM2config", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isBell", activity.app.isBell);
        editor.commit();
    }
}
