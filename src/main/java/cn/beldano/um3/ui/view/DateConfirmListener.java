/*
 * Forwards the sure-button click to DateSelectDialog.confirm, which reports the picked date and
 * closes the dialog.
 */
package cn.beldano.um3.ui.view;

import android.view.View;

class DateConfirmListener implements View.OnClickListener {
	final DateSelectDialog owner;

	DateConfirmListener(final DateSelectDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.confirm();
	}
}
