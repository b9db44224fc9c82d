/*
 * Key listener for the about dialog that consumes the back key, so back cannot close the dialog,
 * and passes every other key on unhandled.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AboutKeyListener implements DialogInterface.OnKeyListener {
	final AboutActivity activity;
	AboutKeyListener(AboutActivity outer) {
		activity = outer;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			
			return true;
		}else{
			return false;
		}
	}

}
