/*
 * Maps the default-way switch to app4.defaultWay, 0 when checked and 2 when not, and persists it
 * under the same "defaultWay" key the radio-group call-way listeners use.
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import cn.beldano.um3.toolKits.Logger;

class NewSettingDefaultWayListener implements OnCheckedChangeListener {

	final UMSystemSetting_New owner;

	NewSettingDefaultWayListener(UMSystemSetting_New owner) {

		this.owner = owner;

	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		Logger.printToStdout("onCheckedChanged ischecked:" + arg1);
		if (arg1)
			owner.app4.defaultWay = 0; // 默认网络电话
		else
			owner.app4.defaultWay = 2;
		// commit() writes synchronously, so the value is saved before the callback returns.
		Editor ed = owner.getSharedPreferences("UM2config", Context.MODE_PRIVATE).edit();
		ed.putInt("defaultWay", owner.app4.defaultWay);
		ed.commit();
	}

}
