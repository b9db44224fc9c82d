/*
 * Handles taps on rows of the admin-detail list by taking the matching detail from the activity,
 * logging its fields and opening the admin edit page with the activity's tax bean and that detail.
 */
package cn.beldano.business.lytax.tpl;

import android.view.View;
import android.widget.AdapterView;

import cn.beldano.business.lytax.ReflectUtil;
import cn.beldano.business.lytax.bean.UMTplAdminDetail;
import cn.beldano.um3.toolKits.Logger;

class TaxTplAdminDetailItemClickListener implements AdapterView.OnItemClickListener{

	final TaxTplAdminDetailListView parentView;
	
	TaxTplAdminDetailItemClickListener(TaxTplAdminDetailListView pv) {
		super();
		this.parentView=pv;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int otherPosition, long id) {
			{
				// The position is used directly as an index, so rows must line up with details as
				// last filled by the list handler.
				UMTplAdminDetail b = parentView.activity.details.get(otherPosition);
				Logger.info("--"+ReflectUtil.dumpFields(b));
				
				TaxTplRouter.openAdminEditPage(parentView.activity.context, parentView.activity.taxBean,b);
			}
	}

	
	
	

}
