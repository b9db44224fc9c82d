/*
 * Each click builds a new date-filter popup and seeds it with the owner's current date type and
 * range. It routes the choice to the header's shared date listener and anchors the popup at the
 * clicked view.
 */
package cn.beldano.business.lytax.tpl;

import android.view.View;

import cn.beldano.business.lytax.view.PlusTplDatePopup;

class DatePopupClickListener implements View.OnClickListener {

	final TaxTplListHeader header;

	DatePopupClickListener(TaxTplListHeader header) {
		this.header = header;
	}

	@Override
	public void onClick(View v) {
		PlusTplDatePopup datePopup = new PlusTplDatePopup(
				header.owner.context);
		// HeaderDateListener writes the picked values back to the owner, so the next popup opens
		// with them.
		datePopup.setListener(header.dateListener);
		datePopup.selectType(header.owner.dateType);
		datePopup.setDates(header.owner.startDate,
				header.owner.endDate);
		datePopup.show(v);
	}

}
