/*
 * Blocks Back on the dialog from CallEventHandler case 10 by returning true for that key only, so
 * the dialog must be closed with one of its buttons.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

class OfflineBackKeyListener implements DialogInterface.OnKeyListener {
	final CallEventHandler handler;

	OfflineBackKeyListener(CallEventHandler handler) {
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
