/*
 * Acts on the action dialog's choice: item 0 places a call, item 1 sends a message, and any other
 * index does nothing.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

class AllLogMenuClickListener implements DialogInterface.OnClickListener {

	final CallOnePeopleAllLogActivity allLogActivity;

	AllLogMenuClickListener(CallOnePeopleAllLogActivity activity) {
		this.allLogActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			allLogActivity.callNumber();
			break;
		case 1:
			allLogActivity.sendMessage();
			break;
		}
	}
}
