/*
 * Dialog button handler that does nothing, so a click changes no state and any closing is left to
 * the dialog itself.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class SystemSettingEmptyDialogListener implements OnClickListener {

	final UMSystemSetting owner;

	@Override
	public void onClick(DialogInterface arg0, int arg1) {

	}

	SystemSettingEmptyDialogListener(UMSystemSetting owner) {

		this.owner = owner;

	}

}
