/*
 * Radio group listener that records the default call way chosen in dialog 2: it updates the label
 * text, sets app.defaultWay, saves it as defaultWay in UM2config and then closes the dialog.
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RadioGroup;

import cn.beldano.um3.R;

class OthersDefaultCallWayListener implements RadioGroup.OnCheckedChangeListener {
    final OthersActivity activity; // parent reference

    OthersDefaultCallWayListener(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int arg1) {
        // The phone button maps to 2 and the network phone button maps to 0; any other id leaves
        // defaultWay unchanged, but the value is still saved and the dialog still dismissed.
        switch (arg1) {
            case R.id.phone: {
                activity.defaultCallText.setText(activity.getString(R.string.default_call_colon)
                        + activity.getString(R.string.phone));
                activity.app.defaultWay = 2;
                break;
            }
            case R.id.networkPhone: {
                activity.defaultCallText.setText(activity.getString(R.string.default_call_colon)
                        + activity.getString(R.string.umcall_network_phone));
                activity.app.defaultWay = 0;
                break;
            }
        }
        SharedPreferences.Editor editor = activity.getSharedPreferences("UM2config", Context.MODE_PRIVATE).edit();
        editor.putInt("defaultWay", activity.app.defaultWay);
        editor.commit();
        activity.dismissDialog(2);
    }
}
