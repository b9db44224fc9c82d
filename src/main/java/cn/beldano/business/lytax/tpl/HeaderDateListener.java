/*
 * Receives the date filter chosen in the popup, stores its type, start and end on the owning
 * activity, then asks the owner to reload its detail list.
 */
package cn.beldano.business.lytax.tpl;

import cn.beldano.business.lytax.view.OnDateFilterListener;
import cn.beldano.business.lytax.view.PlusTplDatePopup;
import cn.beldano.um3.toolKits.Logger;

class HeaderDateListener implements OnDateFilterListener {

	final TaxTplListHeader header;

	HeaderDateListener(TaxTplListHeader header) {
		this.header = header;
	}

	@Override
	public void onDateFilter(PlusTplDatePopup.Type type, String startDate, String lastDate) {
		header.owner.dateType = type;
		header.owner.startDate = startDate;
		// The callback's lastDate is kept as the owner's endDate, which DatePopupClickListener
		// hands back to setDates when the popup opens again.
		header.owner.endDate = lastDate;
		Logger.info("dateType:" + type + ",startDate:" + startDate
				+ ",lastDate:" + lastDate);
		header.owner.openDetail();
	}

}
