/*
 * Blocks Back on the dialog from CallEventHandler case 16 by returning true for that key only; any
 * other key returns false and is handled normally.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

class UnreachableBackKeyListener implements DialogInterface.OnKeyListener {
	final CallEventHandler handler;

	UnreachableBackKeyListener(CallEventHandler handler) {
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
