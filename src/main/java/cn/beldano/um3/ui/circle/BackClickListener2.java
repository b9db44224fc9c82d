/*
 * Forwards a click to Circle_AdminMember.onBackPressed, so clicking the view behaves like the
 * system back key.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener2 implements OnClickListener {

	Circle_AdminMember activity;
	
	BackClickListener2(Circle_AdminMember activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();

	}

}
