/*
 * Dialog button handler that flips app.isDirectlyDial, shows the inverse on calltipCheckBox and
 * persists the flag in both boolean and string form.
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.SharedPreferences.Editor;

class SystemSettingDirectDialListener implements OnClickListener {

	final UMSystemSetting owner;

	SystemSettingDirectDialListener(UMSystemSetting owner) {

		this.owner = owner;

	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {

		if (owner.app.isDirectlyDial == true) {
			owner.app.isDirectlyDial = false;
		} else {
			owner.app.isDirectlyDial = true;
		}

		// A checked box means the app is not dialing directly.
		owner.calltipCheckBox.setChecked(!owner.app.isDirectlyDial);
		Editor ed = owner.getSharedPreferences("UM2config", Context.MODE_PRIVATE).edit();
		ed.putBoolean("isDirectlyDial", owner.app.isDirectlyDial);
		// The string copy is the flag's text followed by "==", so true is stored as "true==".
		ed.putString("isDirectlyDialStr", String.valueOf(owner.app.isDirectlyDial) + "==");
		ed.commit();

	}

}
