/*
 * Opens a tapped template row: the row position picks a bean from the host activity's tplBeans,
 * and the router opens that bean.
 */
package cn.beldano.business.tpl;

import android.view.View;
import android.widget.AdapterView;

import cn.beldano.business.lytax.bean.UMTplBean;
import cn.beldano.business.lytax.tpl.TaxTplRouter;

class TplImageItemClickListener implements AdapterView.OnItemClickListener {
	final TplImageListView listView;

	TplImageItemClickListener(TplImageListView parent) {
		this.listView = parent;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int index,
			long l) {
		// The position works as a direct index because showList hands this same list to the
		// adapter.
		UMTplBean bean = this.listView.activity.tplBeans.get(index);
		TaxTplRouter.openTaxBean(listView.activity.context, bean.toTaxBean());
	}
}
