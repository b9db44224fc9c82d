package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;

import java.util.Collections;

import cn.beldano.business.lytax.bean.UMTaxBean;
import cn.beldano.um3.toolKits.Logger;

/**
 * Rebuilds the shown list on message 0 and may reset the title; keeps an item of the org on
 * message 1. Other what values are ignored.
 */
class AlumniRecordVer1Handler extends Handler {
	final MoreApp_AlumniRecord_Ver1 activity;
	
	AlumniRecordVer1Handler(MoreApp_AlumniRecord_Ver1 activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 0:
			if (activity.taxAdapter != null) {
				Logger.info("protocol", "notifyDataSetChanged servertaxlist.size():" + activity.localList.size());

				Collections.sort(activity.localList, new TaxShowOrderComparator());

				activity.leftList.clear();
				// Sorted local items go before all server items, which keep their own order.
				activity.leftList.addAll(activity.localList);
				activity.leftList.addAll(activity.serverList);
				activity.taxAdapter.notifyDataSetChanged();
			}
			// The title is set even when taxAdapter is still null.
			if(!activity.app.enterpriseLoggedIn){
				activity.titleText.setText("移动办公");
			}

			break;

		case 1:
			MoreApp_UmTax.keepTax(activity.localList, (UMTaxBean) msg.obj, activity.currentOrgId(), activity.app.enterpriseType);
			break;
		default:
			break;
		}
	}
}
