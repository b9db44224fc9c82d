/*
 * Closes the owning DateSelectDialog's date dialog when cancel is clicked, without invoking its
 * ResultCallback.
 */
package cn.beldano.um3.ui.view;

import android.view.View;

class DateCancelListener implements View.OnClickListener {
	final DateSelectDialog owner;

	DateCancelListener(final DateSelectDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
