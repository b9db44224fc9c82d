/*
 * Sends a tap on the date popup's confirm row to confirmRange, which checks both dates first.
 */
package cn.beldano.business.lytax.view;

import android.view.View;

class DateConfirmClickListener implements View.OnClickListener {

	final PlusTplDatePopup popup;

	DateConfirmClickListener(PlusTplDatePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.confirmRange();
	}
}
