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
		header.activity2.dateType = type;
		header.activity2.startDate = startDate;
		header.activity2.endDate = lastDate;
		Logger.info("dateType:" + type + ",startDate:" + startDate
				+ ",lastDate:" + lastDate);
		header.activity2.openDetail();
	}

}
