/*
 * Opens the owner's tax bean for editing. It adds type=1 to the bean's edit URL, stores the result
 * as the bean's URL, sets edit mode 0, logs the id and hands the bean to TaxTplRouter.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.view.View.OnClickListener;

import cn.beldano.business.lytax.tpl.TaxTplRouter;
import cn.beldano.um3.toolKits.Logger;

class TaxEditClickListener implements OnClickListener {
	TaxEditClickListener(UMWebBowser o) { owner = o; }
	final UMWebBowser owner;

	@Override
	public void onClick(View v) {
    	String url = owner.taxBean.getEditurl();
    	// Example: page?id=3 becomes page?id=3&type=1, and page becomes page?type=1. A null edit
    	// URL throws here.
    	if(url.contains("?"))
    		url=url+"&type=1";
    	else
    		url=url+"?type=1";
    	// The owner's taxBean is changed in place, so it keeps the new URL and mode after the
    	// click.
    	owner.taxBean.setSUrl(url);
		owner.taxBean.setEditmode(0);
		Logger.error("id:"+owner.taxBean.getId());
		TaxTplRouter.openTaxBean(owner.context, owner.taxBean);
		} 
	
}
