/*
 * Hides the repair screen's hint view when run; GONE also frees the space the view took in the
 * layout.
 */
package cn.beldano.um3.ui;

import android.view.View;

class HideProgressRunnable implements Runnable{
	
	final AddressBook_Internet_Repair activity;
	
	HideProgressRunnable(AddressBook_Internet_Repair activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hintView.setVisibility(View.GONE); // 隐藏提示
	}

}
