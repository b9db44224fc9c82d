/*
 * Opens the template behind a tapped list row through TaxTplRouter, converting the row's bean to a
 * tax bean first.
 */
package cn.beldano.business.lytax.tpl;

import android.view.View;
import android.widget.AdapterView;

import cn.beldano.business.lytax.bean.UMTplBean;

class TaxTplItemClickListener implements AdapterView.OnItemClickListener {

	final TaxTplListHeader header;

	TaxTplItemClickListener(TaxTplListHeader header) {
		this.header = header;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 减去列表头部
		if (position < 1 || header.owner.tplList == null) {
			return;
		}
		// Example: tapping position 3 reads tplList index 2, because the header view added by
		// TaxTplListHeader sits at position 0.
		UMTplBean tplBean = header.owner.tplList.get(position - 1);
		TaxTplRouter.openTaxBean(header.owner.context, tplBean.toTaxBean());
	}

}
