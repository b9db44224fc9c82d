/*
 * On click, opens the voice-mode dialog and passes in flowCheckBox's checked state as read at that
 * moment.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.view.View.OnClickListener;

class NewSettingFlowCheckListener implements OnClickListener {

	final UMSystemSetting_New owner;

	NewSettingFlowCheckListener(UMSystemSetting_New owner) {

		this.owner = owner;

	}

	@Override
	public void onClick(View v) {

		owner.showVoiceModeDialog(owner.flowCheckBox.isChecked());

	}

}
