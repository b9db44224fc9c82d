/*
 * Click listener that chooses which enterprise screen to open by looking up the current user's
 * staff record in the enterprise database. It queries StaffInfoBean rows that match the user's
 * phone from UMerCache and the organization id from app.enterpriseInfo, then routes on the first
 * row's type.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

import net.tsz.afinal.FinalDb;

import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.EnterpriseDB;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.enterprise.ConfigEnterpriseActivity1;
import cn.beldano.um3.ui.enterprise.CreateEnterPriseActivity1;

import java.util.List;

class OthersEnterpriseClickListener implements View.OnClickListener {
    final OthersActivity activity; // parent reference

    OthersEnterpriseClickListener(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = UMerCache.getInstance().getSelf().getPhoneNum();
    	FinalDb db = EnterpriseDB.getDB(activity.context);
    	List<StaffInfoBean> list = db.findAllByWhere(StaffInfoBean.class,
    			"phone=='"+phone+"' and enterpriseId=="+activity.app.enterpriseInfo.getOrgId());
    	Logger.info("bean size:"+ list.size());
    	// Only the first matching row is used: type 0 opens ConfigEnterpriseActivity1 and any
    	// other type opens CreateEnterPriseActivity1, and both intents carry the extra type set to
    	// false.
    	if (list.size()>0) {
    		StaffInfoBean staff = list.get(0);
    		if (staff.getType() == 0) {
    			Logger.verbose("admin in to control");
    			Intent in = new Intent(activity.context,ConfigEnterpriseActivity1.class);
    			in.putExtra("type", false);
    			activity.startActivity(in);
    		} else {
    			Logger.verbose("user in to control");
    			Intent in = new Intent(activity.context,CreateEnterPriseActivity1.class);
    			in.putExtra("type", false);
    			activity.startActivity(in);
    		}
    	} else {
    		// With no matching row, a short toast is shown and the whole activity is finished.
    		UiUtils.showShortToast(activity.context, "数据异常");
    		activity.finish();
    	}
    }
}
