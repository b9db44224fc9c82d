/*
 * One per status row: holds the Type its row stands for and passes it to onItemClick when tapped.
 */
package cn.beldano.business.lytax.view;

import android.view.View;

class StatusItemClickListener implements View.OnClickListener {

	final PlusTplStatusPopup popup;
	final PlusTplStatusPopup.Type type;

	StatusItemClickListener(PlusTplStatusPopup popup, PlusTplStatusPopup.Type type) {
		this.popup = popup;
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		popup.onItemClick(type);
	}
}
