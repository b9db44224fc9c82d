/*
 * Opens the edit page for a tapped row of the bottom list, which holds the disabled items, after
 * setting the item's edit mode to 1.
 */
package cn.beldano.business.lytax;

import android.view.View;
import android.widget.AdapterView;

import cn.beldano.business.lytax.bean.UMTaxBean;
import cn.beldano.business.lytax.tpl.TaxTplRouter;

class BottomListItemClickListener implements AdapterView.OnItemClickListener {
	final ManageModelListView owner;
	BottomListItemClickListener(ManageModelListView Owner) {
		owner = Owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int i, long l) {
		UMTaxBean item = owner.owner.bottomItems.get(i);
		item.setEditmode(1);
		TaxTplRouter.openEditPage(owner.owner.context, item);
	}
}
