/*
 * Sends a tap on the date popup's all-dates row to selectAll, which reports Type.all.
 */
package cn.beldano.business.lytax.view;

import android.view.View;

class DateAllClickListener implements View.OnClickListener {

	final PlusTplDatePopup popup;

	DateAllClickListener(PlusTplDatePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.selectAll();
	}
}
