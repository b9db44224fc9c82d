/*
 * Dialog listener that simulates a tap on the title bar's right button, running whatever click
 * listener that button has.
 */
package cn.beldano.umlx.ui.notepad;

import android.content.DialogInterface;

class PerformClickDialogListener implements DialogInterface.OnClickListener {
	final LXActivityEdit editActivity;
	PerformClickDialogListener(LXActivityEdit activity){
		editActivity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		editActivity.titleBar.rightButton.performClick();
	}
}
