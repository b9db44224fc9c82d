/*
 * Returns true for the Back key, so the dialog from CallEventHandler case 12 cannot be dismissed
 * with it and must be closed through a button; other keys pass through.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

class DirectBackKeyListener implements DialogInterface.OnKeyListener {
	final CallEventHandler handler;

	DirectBackKeyListener(CallEventHandler handler) {
		this.handler = handler;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			result = true;
			Log.i("mylog", "KEYCODE_BACK");
			break;
		}
		return result;
	}
}
