/*
 * Click listener that starts UMSystemSetting_New from the held activity with an explicit intent
 * and no extras.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

class OthersSettingClickListener implements View.OnClickListener {
    final OthersActivity activity; // parent reference

    OthersSettingClickListener(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UMSystemSetting_New.class);
        activity.startActivity(intent);
    }
}
