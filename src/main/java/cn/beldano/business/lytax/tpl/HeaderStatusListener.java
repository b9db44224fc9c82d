/*
 * Stores the status picked in the status popup on the owning activity and reloads the detail list.
 * StatusPopupClickListener reads the same field to preselect that status next time.
 */
package cn.beldano.business.lytax.tpl;

import cn.beldano.business.lytax.view.OnStatusSelectedListener;
import cn.beldano.business.lytax.view.PlusTplStatusPopup;
import cn.beldano.um3.toolKits.Logger;

class HeaderStatusListener implements OnStatusSelectedListener {

	final TaxTplListHeader header;

	HeaderStatusListener(TaxTplListHeader header) {
		this.header = header;
	}

	@Override
	public void onStatusSelected(PlusTplStatusPopup.Type type) {
		header.owner.statusType = type;
		Logger.info("type:" + type);
		header.owner.openDetail();
	}

}
