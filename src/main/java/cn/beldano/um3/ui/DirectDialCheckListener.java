package cn.beldano.um3.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * Persists the direct-dial toggle: the in-memory flag is set first, then written to the
 * "UM2config" preferences.
 */
class DirectDialCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CallEventHandler eventHandler;

    DirectDialCheckListener(CallEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.eventHandler.activity.app.isDirectlyDial = isChecked;
        // Mode 0 is MODE_PRIVATE. commit() writes synchronously, so the value is stored before
        // this handler returns.
        SharedPreferences.Editor localEditor4 = this.eventHandler.activity.getSharedPreferences("UM2config", 0).edit();
        Boolean localBoolean = Boolean.valueOf(this.eventHandler.activity.app.isDirectlyDial);
        localEditor4.putBoolean("isDirectlyDial", localBoolean.booleanValue());
        // The string copy is the flag followed by "==", for example "true==".
        String str1 = "isDirectlyDialStr";
        StringBuilder localStringBuilder3 = new StringBuilder(String.valueOf(this.eventHandler.activity.app.isDirectlyDial));
        String str2 = "==";
        String str3 = localStringBuilder3.append(str2).toString();
        localEditor4.putString(str1, str3);
        localEditor4.commit();
    }
}
