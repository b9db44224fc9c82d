/*
 * Dialog button listener that calls onBackPressed on the edit activity it was given, whichever
 * button was pressed.
 */
package cn.beldano.umlx.ui.notepad;

import android.content.DialogInterface;

class BackPressDialogListener implements DialogInterface.OnClickListener {
	final LXActivityEdit editActivity;
	BackPressDialogListener (LXActivityEdit activity){
		editActivity = activity; 
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		editActivity.onBackPressed();
	}

}
