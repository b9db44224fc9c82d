/*
 * Opens the date wheel for one end of the range; action 0 fills the start row, 1 the end row.
 */
package cn.beldano.business.lytax.view;

import android.view.View;

class DatePickClickListener implements View.OnClickListener {

	final PlusTplDatePopup popup;
	final int action;

	DatePickClickListener(PlusTplDatePopup popup, int action) {
		this.popup = popup;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		popup.pickDate(action);
	}
}
