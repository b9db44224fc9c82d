/*
 * Launches a screen for the option picked in the dialog shown by ShowOptionsListener.
 */
package cn.beldano.umlx.ui.login;

import android.content.DialogInterface;
import android.content.Intent;

import cn.beldano.umlx.ui.notepad.LXActivityLog;
import cn.beldano.umlx.ui.notepad.LXActivityNotePad;

class OptionDialogListener implements DialogInterface.OnClickListener {

	final ShowOptionsListener clickListener;
	
	OptionDialogListener(ShowOptionsListener listener){
		this.clickListener = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the row's index in the options array from bindListeners: 0 opens
		// LXActivityNotePad and 1 opens LXActivityLog. Any other index does nothing.
		switch(which){
		case 0:
			clickListener.login.context.startActivity(new Intent(clickListener.login.context,LXActivityNotePad.class));
			break;
		case 1:
			clickListener.login.context.startActivity(new Intent(clickListener.login.context,LXActivityLog.class));
			break;
		}
	}

}
