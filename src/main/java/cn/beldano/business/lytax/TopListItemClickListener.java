package cn.beldano.business.lytax;

import android.view.View;
import android.widget.AdapterView;

import cn.beldano.business.lytax.bean.UMTaxBean;
import cn.beldano.business.lytax.tpl.TaxTplRouter;

class TopListItemClickListener implements AdapterView.OnItemClickListener {
	final ManageModelListView owner;
	TopListItemClickListener(ManageModelListView Owner) {
		owner = Owner;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i,
			long l) {
		// Position i indexes topItems directly. Edit mode is set on the shared bean, so the list
		// entry keeps the change.
		UMTaxBean item = owner.owner.topItems.get(i);
		item.setEditmode(1);
		TaxTplRouter.openEditPage(owner.owner.context, item);
	}
}
