/*
 * Handles the item picked in the call-method dialog that DialCallLongClickListener2 builds. It
 * reads the number from DialActivity's static field, and reaches the app and the contact name
 * through the parent listener's activity. Item 0 routes a call through the app, and item 1 hands
 * the number to the platform.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 呼叫选择
 */
class CallMethodChoiceListener implements DialogInterface.OnClickListener {
	/**
	 * The long-click listener that built the dialog; its activity supplies the app state and the
	 * contact name.
	 */
	final DialCallLongClickListener2 parent;

	CallMethodChoiceListener(DialCallLongClickListener2 dialCallLongClickListener) {
		this.parent = dialCallLongClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
		case 0:					// 免费通话
			// A free call needs loginState 2. Any other value shows the no-network toast instead.
			if(parent.activity.app.loginState==2)
				parent.activity.app.jumpToCall(parent.activity,
						DialActivity.number,
						parent.activity.contactName, 
						0, 0);
			else
				parent.activity.app.showNoNetToast(parent.activity);
			break;
		case 1:					// 普通电话
			// ACTION_CALL places the call directly instead of only opening the dialer.
			Intent intent = new Intent(Intent.ACTION_CALL, 				
				Uri.parse("tel:"+ DialActivity.number));
			parent.activity.startActivity(intent);
			break;
		}
	}
}
