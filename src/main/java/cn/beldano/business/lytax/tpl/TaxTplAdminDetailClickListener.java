/*
 * Click handler that opens the edit page for the admin-detail list activity's current tax bean,
 * passing that activity's context to the router.
 */
package cn.beldano.business.lytax.tpl;

import android.view.View;

class TaxTplAdminDetailClickListener implements View.OnClickListener{

	final TaxTplAdminDetailListActivity activity;
	
	
	TaxTplAdminDetailClickListener(TaxTplAdminDetailListActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		TaxTplRouter.openEditPage(activity.context,activity.taxBean);
	}

	
	
	
}
