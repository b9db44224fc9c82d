/*
 * Sends the browser screen's back button to the activity's onBackPressed, the same path as the
 * hardware back key.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.view.View.OnClickListener;

class BowserBackListener implements OnClickListener {
	BowserBackListener(UMWebBowser o) { owner = o; }
	final UMWebBowser owner;

	@Override
	public void onClick(View v) {
		owner.onBackPressed();
	}

}
