/*
 * Opens a tapped template. The row position indexes the activity's tplList, and the bean is
 * converted with toTaxBean before the router opens it.
 */
package cn.beldano.business.lytax.tpl;

import android.view.View;
import android.widget.AdapterView;

import cn.beldano.business.lytax.bean.UMTplBean;

class TaxTplListItemClickListener implements AdapterView.OnItemClickListener{

	final TaxTplListView parentView;
	
	TaxTplListItemClickListener(TaxTplListView pv) {
		super();
		this.parentView=pv;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int otherPosition, long id) {
			{
				UMTplBean b = parentView.activity.tplList.get(otherPosition);
				TaxTplRouter.openTaxBean(parentView.activity.context,b.toTaxBean());
			}
	}

	
	
	

}
