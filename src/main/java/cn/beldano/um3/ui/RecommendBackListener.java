/*
 * Sends the recommend screen's back button to the activity's onBackPressed handling.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.view.View.OnClickListener;

class RecommendBackListener implements OnClickListener {
	RecommendBackListener(UmRecommend o) { owner = o; }
	final UmRecommend owner;

	@Override
	public void onClick(View v) {
		owner.onBackPressed();
	}

}
