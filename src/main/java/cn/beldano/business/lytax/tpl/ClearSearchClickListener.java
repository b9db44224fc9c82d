/*
 * Clears the header's search box on click; setText also notifies the box's text watchers, such as
 * the SearchTextWatcher the header registers.
 */
package cn.beldano.business.lytax.tpl;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {

	final TaxTplListHeader header;

	ClearSearchClickListener(TaxTplListHeader header) {
		this.header = header;
	}

	@Override
	public void onClick(View v) {
		header.searchBox.setText("");
	}

}
