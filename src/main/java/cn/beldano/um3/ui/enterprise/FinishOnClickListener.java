/*
 * Dialog button listener that finishes the activity held by the given ConfigEnterpriseHandler,
 * whatever button index was pressed.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final ConfigEnterpriseHandler activity;

    FinishOnClickListener(ConfigEnterpriseHandler activity) {
        this.activity = activity;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        activity.activity.finish();
    }
}
