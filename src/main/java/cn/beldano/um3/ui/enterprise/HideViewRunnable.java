package cn.beldano.um3.ui.enterprise;

import android.view.View;

class HideViewRunnable implements Runnable{
	
	final EnterpriseMembersAcitvity activity;
	
	HideViewRunnable (EnterpriseMembersAcitvity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run(){
		// GONE, so the letter hint takes no layout space.
		activity.letterHint.setVisibility(View.GONE);
	}
}
