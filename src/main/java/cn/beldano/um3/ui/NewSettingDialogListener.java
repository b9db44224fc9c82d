/*
 * Click listener that opens the owner's managed dialog with id 0 through showDialog.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.view.View.OnClickListener;

class NewSettingDialogListener implements OnClickListener {

	final UMSystemSetting_New owner;

	NewSettingDialogListener(UMSystemSetting_New owner) {

		this.owner = owner;

	}

	@Override
	public void onClick(View v) {

		owner.showDialog(0);

	}

}
