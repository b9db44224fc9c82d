/*
 * Applies the default-call-way radio choice on the system settings screen: it updates the label,
 * stores 2 for phone or 0 for network phone in app.defaultWay, persists the value, then closes
 * dialog 2.
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import cn.beldano.um3.R;

class SystemSettingCallWayListener implements OnCheckedChangeListener {

	final UMSystemSetting owner;

	SystemSettingCallWayListener(UMSystemSetting owner) {

		this.owner = owner;

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		switch (checkedId) {
		case R.id.phone:
			owner.callMethodText.setText(owner.getString(R.string.default_call_colon) + owner.getString(R.string.phone));
			owner.app.defaultWay = 2;
			break;
		case R.id.networkPhone:
			owner.callMethodText.setText(owner.getString(R.string.default_call_colon) + owner.getString(R.string.umcall_network_phone));
			owner.app.defaultWay = 0;
			break;
		}

		// An unmatched checkedId leaves defaultWay as it was, yet that value is still written back
		// and the dialog still closes.
		Editor ed = owner.getSharedPreferences("UM2config", Context.MODE_PRIVATE).edit();
		ed.putInt("defaultWay", owner.app.defaultWay);
		ed.commit();
		owner.dismissDialog(2);

	}

}
