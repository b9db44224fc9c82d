/*
 * On click, opens the edit page for the activity's current tax bean; TaxTplRouter picks the target
 * screen from the bean's edit mode.
 */
package cn.beldano.business.lytax.tpl;

import android.view.View;

class ListDetailClickListener implements View.OnClickListener {

	final TaxTplListDetailActivity activity;

	ListDetailClickListener(TaxTplListDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TaxTplRouter.openEditPage(activity.context, activity.taxBean);
	}

}
