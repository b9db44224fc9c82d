/*
 * Dialog choice handler: item 0 checks flowCheckBox, item 1 unchecks it, and any other index only
 * closes the dialog.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class NewSettingChoiceListener implements OnClickListener {
	final UMSystemSetting_New owner;

	NewSettingChoiceListener(UMSystemSetting_New owner) {

		this.owner = owner;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			owner.flowCheckBox.setChecked(true);
			break;
		case 1:
			owner.flowCheckBox.setChecked(false);
			break;
		}
		// Dismissal happens for every choice.
		dialog.dismiss();
	}

}
