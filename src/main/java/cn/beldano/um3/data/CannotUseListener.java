/*
 * Dialog click handler that shows a long toast with the VoIP cannot-use prompt on
 * MyApp.currentActivity, whichever button is pressed.
 */
package cn.beldano.um3.data;

import android.content.DialogInterface;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;

class CannotUseListener implements DialogInterface.OnClickListener {
	final MyApp app;

	CannotUseListener(MyApp app) {
		super();
		this.app = app;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UiUtils.showLongToast(MyApp.currentActivity,
				app.getString(R.string.voip_cannot_use_prompt));
	}
}
