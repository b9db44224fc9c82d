/*
 * A Runnable that sets Circle_AdminMember's letterHint view to GONE each time it runs.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

class HideViewRunnable2 implements Runnable {

	Circle_AdminMember activity;
	
	HideViewRunnable2(Circle_AdminMember activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.letterHint.setVisibility(View.GONE);
	}
}
