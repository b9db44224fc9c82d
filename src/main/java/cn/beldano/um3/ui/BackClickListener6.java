/*
 * Routes the settings screen's back button to the activity's own onBackPressed handling.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener6 implements OnClickListener {
	BackClickListener6(UMSystemSetting_New o) { owner = o; }
	final UMSystemSetting_New owner;

	@Override
	public void onClick(View v) {
		owner.onBackPressed();
	}

}
