/*
 * Click listener that starts the older UMSystemSetting screen from the new settings screen, which
 * stays on the back stack because it is not finished.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class NewSettingOpenOldListener implements OnClickListener {

	final UMSystemSetting_New owner;

	NewSettingOpenOldListener(UMSystemSetting_New owner) {

		this.owner = owner;

	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(owner, UMSystemSetting.class);
		owner.startActivity(i);

	}

}
