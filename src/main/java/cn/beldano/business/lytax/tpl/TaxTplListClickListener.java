/*
 * Click handler that opens the edit page for the template list activity's tax bean, using that
 * activity's context.
 */
package cn.beldano.business.lytax.tpl;

import android.view.View;

class TaxTplListClickListener implements View.OnClickListener{

	final TaxTplListActivity activity;
	
	
	TaxTplListClickListener(TaxTplListActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		TaxTplRouter.openEditPage(activity.context,activity.taxBean);
	}

	
	
	
}
