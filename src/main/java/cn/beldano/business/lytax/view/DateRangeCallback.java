package cn.beldano.business.lytax.view;

import cn.beldano.um3.ui.view.ResultCallback;

/**
 * Receives a date from the wheel; the action tells whether it is the start (0) or the end (1).
 */
class DateRangeCallback implements ResultCallback {

	final PlusTplDatePopup popup;

	DateRangeCallback(PlusTplDatePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onResult(int action, String result) {
		popup.onDatePicked(action, result);
	}
}
