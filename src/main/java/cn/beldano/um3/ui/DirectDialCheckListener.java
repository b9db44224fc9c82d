/*
 * Keeps the direct-dial checkbox and stored setting in step. The new state goes to the application
 * object and is saved in the UM2config preferences.
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

class DirectDialCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CallEventHandler eventHandler;

    DirectDialCheckListener(CallEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.eventHandler.activity.app.isDirectlyDial = isChecked;
        // commit() writes synchronously, so the value is stored before this handler returns.
        SharedPreferences.Editor editor = this.eventHandler.activity.getSharedPreferences("UM2config", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isDirectlyDial", this.eventHandler.activity.app.isDirectlyDial);
        // A second key holds the same value as text with "==" appended, for example "true==".
        editor.putString("isDirectlyDialStr",
                new StringBuilder(String.valueOf(this.eventHandler.activity.app.isDirectlyDial)).append("==").toString());
        editor.commit();
    }
}
