/*
 * Dialog button handler that leaves the edit screen through its onBackPressed, whichever button
 * was pressed.
 */
package cn.beldano.umlx.ui.notepad;

import android.content.DialogInterface;

class BackPressedListener implements DialogInterface.OnClickListener{
	
	final LXActivityEdit activity;
	
	BackPressedListener(LXActivityEdit activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.onBackPressed();
	}
	
}
