/*
 * Routes the pay screen's back button to the activity's onBackPressed handling.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.view.View.OnClickListener;

class VoIPPayBackListener implements OnClickListener {
	VoIPPayBackListener(VoIPPayActivity o) { owner = o; }
	final VoIPPayActivity owner;

	@Override
	public void onClick(View v) {
		owner.onBackPressed();
	}

}
