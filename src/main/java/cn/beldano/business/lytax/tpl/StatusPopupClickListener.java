/*
 * Each click creates a new status popup, preselects the owner's current status, and routes the
 * choice to the header's shared status listener. It shows the popup anchored at the clicked view.
 */
package cn.beldano.business.lytax.tpl;

import android.view.View;

import cn.beldano.business.lytax.view.PlusTplStatusPopup;

class StatusPopupClickListener implements View.OnClickListener {

	final TaxTplListHeader header;

	StatusPopupClickListener(TaxTplListHeader header) {
		this.header = header;
	}

	@Override
	public void onClick(View v) {
		PlusTplStatusPopup statusPopup = new PlusTplStatusPopup(
				header.owner.context);
		statusPopup.selectType(header.owner.statusType);
		statusPopup.setListener(header.statusListener);
		statusPopup.show(v);
	}

}
