/*
 * Click handler that opens the edit page for the detail-list activity's tax bean, using that
 * activity's context.
 */
package cn.beldano.business.lytax.tpl;

import android.view.View;

class TaxTplDetailListClickListener implements View.OnClickListener{

	final TaxTplDetailListActivity activity;
	
	
	TaxTplDetailListClickListener(TaxTplDetailListActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		TaxTplRouter.openEditPage(activity.context,activity.taxBean);
	}

	
	
	
}
