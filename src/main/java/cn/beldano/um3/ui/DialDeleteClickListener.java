/*
 * Deletes the character before the cursor while the dial panel is visible, and otherwise toggles
 * the panel. Every delete also drops contactName and numberType.
 */
package cn.beldano.um3.ui;

import android.view.View;

class DialDeleteClickListener implements View.OnClickListener {
	final DialActivity activity;

	DialDeleteClickListener(DialActivity dialActivity) {
		this.activity = dialActivity;
	}

	@Override
	public void onClick(View v) {
		if(DialActivity.dialPanel.getVisibility() == View.VISIBLE) {
			int countLength = DialActivity.number.length();
			int countPos = DialActivity.numberInput.getSelectionStart();
			// Cursor p in a number of length n: with "1234" and p=2 the text becomes "134" and the
			// cursor goes to 1. p=0 leaves the text as it is, p=n removes the last character, and
			// p=n=1 empties it.
			if(countLength>0) {
				if(countPos>1 && countPos<countLength) {
					DialActivity.numberInput.setText(DialActivity.number.substring(0, countPos-1)+DialActivity.number.substring(countPos, countLength));
				} else if(countPos<=1 && countPos<countLength) {
					DialActivity.numberInput.setText(DialActivity.number.substring(countPos, countLength));
				} else if(countPos>1 && countPos==countLength) {
					DialActivity.numberInput.setText(DialActivity.number.substring(0, countPos-1));
				} else if(countPos==1 && countPos==countLength) {
					DialActivity.numberInput.setText("");
				}
			} else
				DialActivity.numberInput.setText("");
			// At p=0 the selection is left alone, since p-1 would be negative.
			if(countPos>0)
				DialActivity.numberInput.setSelection(countPos-1);
			activity.contactName = "";
			activity.numberType= 0;
		} else {
			activity.togglePanel();
		}
	}
}
