/*
 * Click listener that sends the owning verification-code screen back, exactly as if the system
 * back key had been pressed.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.view.View.OnClickListener;

class ActivateBackListener implements OnClickListener {

	final Activate_VerificationCode owner;

	ActivateBackListener(Activate_VerificationCode owner) {

		this.owner = owner;

	}

	@Override
	public void onClick(View v) {

		owner.onBackPressed();

	}

}
