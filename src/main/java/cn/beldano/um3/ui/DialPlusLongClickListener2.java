/*
 * A long press puts "+" in front of the current number and moves the cursor one place right, so it
 * stays after the same digit; the contact name and number type are cleared.
 */
package cn.beldano.um3.ui;

import android.view.View;

class DialPlusLongClickListener2 implements View.OnLongClickListener {
	final DialActivity activity;

	DialPlusLongClickListener2(DialActivity dialActivity) {
		this.activity = dialActivity;
	}

	@Override
	public boolean onLongClick(View arg0) {
		int selectPos = DialActivity.numberInput.getSelectionStart();
		DialActivity.numberInput.setText("+" + DialActivity.number);
		DialActivity.numberInput.setSelection(selectPos + 1);
		activity.contactName = "";
		activity.numberType = 0;
		return true;
	}
}
