/*
 * Click listener that opens the owner's managed dialog with id 2, the id the call-way listener
 * dismisses.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.view.View.OnClickListener;

class SystemSettingDialogTwoListener implements OnClickListener {

	final UMSystemSetting owner;

	SystemSettingDialogTwoListener(UMSystemSetting owner) {

		this.owner = owner;

	}

	@Override
	public void onClick(View v) {

		owner.showDialog(2);

	}

}
