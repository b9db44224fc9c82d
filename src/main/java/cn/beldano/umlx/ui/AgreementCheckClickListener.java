/*
 * Starts activation from the activate button only when no attempt is in progress and the agreement
 * box is ticked; otherwise it shows a toast.
 */
package cn.beldano.umlx.ui;

import android.view.View;

import cn.beldano.um3.toolKits.UiUtils;

class AgreementCheckClickListener implements View.OnClickListener {
	final LXActivateActivity activity;

	AgreementCheckClickListener(LXActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.activating) {
			// Resetting the counter gives ActivateHandler a fresh set of three attempts.
			activity.retryCount = 0;
			// check if user agreement has been accepted
			if (activity.agreementCheckBox.isChecked()) {
				activity.checkPhoneAndActivate();
			} else {
				UiUtils.showShortToast(activity.myApp, "你还没有同意用户协议");
			}
		}
	}
}
