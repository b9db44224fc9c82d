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
				header.activity2.context);
		datePopup.setListener(header.dateListener);
		datePopup.selectType(header.activity2.dateType);
		datePopup.setDates(header.activity2.startDate,
				header.activity2.endDate);
		datePopup.show(v);
	}

}
