/*
 * Copies the checkbox state from the case 12 dialog into app.isDirectlyDial and saves it in the
 * UM2config preferences. It is stored twice, as a boolean and as a string with "==" appended.
 * commit writes synchronously, so the value is on disk when the method returns.
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

class DirectDialCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final CallEventHandler handler;

	DirectDialCheckedListener(CallEventHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		handler.activity.app.isDirectlyDial = isChecked;
		SharedPreferences.Editor shareEditor = handler.activity.getSharedPreferences("UM2config", Context.MODE_PRIVATE).edit();
		shareEditor.putBoolean("isDirectlyDial", handler.activity.app.isDirectlyDial);
		shareEditor.putString("isDirectlyDialStr", String.valueOf(handler.activity.app.isDirectlyDial) + "==");
		shareEditor.commit();
	}
}
