/*
 * A long press clears the whole number, but only while the dial panel is visible. It also drops
 * the picked contact's name and number type, so they no longer go with the number.
 */
package cn.beldano.um3.ui;

import android.view.View;

class DialClearLongClickListener2 implements View.OnLongClickListener {
	final DialActivity activity;

	DialClearLongClickListener2(DialActivity dialActivity) {
		this.activity = dialActivity;
	}

	@Override
	public boolean onLongClick(View arg0) {
		if(DialActivity.dialPanel.getVisibility() == View.VISIBLE) {
			int countPos = DialActivity.numberInput.getSelectionStart();
			DialActivity.numberInput.setText("");
			if(countPos>0)
				DialActivity.numberInput.setSelection(0);
			activity.contactName = "";
			activity.numberType= 0;
		}
		return true;
	}
}
