/*
 * Click handler that opens the edit page for the detail activity's tax bean, using that activity's
 * context.
 */
package cn.beldano.business.lytax.tpl;

import android.view.View;

class TaxTplDetailClickListener implements View.OnClickListener{

	final TaxTplDetailActivity activity;
	
	
	TaxTplDetailClickListener(TaxTplDetailActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		TaxTplRouter.openEditPage(activity.context,activity.taxBean);
	}

	
	
	
}
