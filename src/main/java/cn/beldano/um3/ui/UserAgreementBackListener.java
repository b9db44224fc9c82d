/*
 * Routes the user agreement screen's back button to the activity's onBackPressed handling.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.view.View.OnClickListener;

class UserAgreementBackListener implements OnClickListener {
	UserAgreementBackListener(UserAgreementActivity o) { owner = o; }
	final UserAgreementActivity owner;

	@Override
	public void onClick(View v) {
		owner.onBackPressed();
	}

}
