/*
 * Opens the dial panel when it is hidden, and does nothing when it is already shown. Along with
 * the panel, it switches MainActivity's dial button to the pack-up image and clears
 * MainActivity.initialized. It also restyles the number bar, the buttons and the input, and gives
 * the input a 5-pixel left padding.
 */
package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.R;

class DialPanelShowClickListener implements View.OnClickListener {
	final DialActivity activity;

	DialPanelShowClickListener(DialActivity dialActivity) {
		this.activity = dialActivity;
	}

	@Override
	public void onClick(View arg0) {
		if(DialActivity.dialPanel.getVisibility() != View.VISIBLE) {
			DialActivity.dialPanel.setVisibility(View.VISIBLE);
			MainActivity.dialButton.setBackgroundResource(R.drawable.packup);
			MainActivity.initialized = false;	
			DialActivity.addContactButton.setBackgroundResource(R.drawable.x_dial_addlinkman);
			DialActivity.deleteButton.setBackgroundResource(R.drawable.x_delete_image);
			DialActivity.numberBar.setBackgroundResource(R.drawable.bg_top_navigation_bar);
			DialActivity.numberInput.setBackgroundResource(R.drawable.dialog_textview_bg);
			DialActivity.numberInput.setPadding(5, 0, 0, 0);
		}
		
	}
}
