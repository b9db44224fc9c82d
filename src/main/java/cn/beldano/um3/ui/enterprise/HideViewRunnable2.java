package cn.beldano.um3.ui.enterprise;

import android.view.View;

class HideViewRunnable2 implements Runnable {

	final Enterprise_AddFromContact contactActivity;
	
	HideViewRunnable2(Enterprise_AddFromContact contactActivity) {
		this.contactActivity = contactActivity;
	}

	@Override
	public void run() {
		// GONE, so the hint also stops taking space.
		contactActivity.letterHint.setVisibility(View.GONE);
	}
	
}
