package cn.beldano.um3.ui;

import android.content.Intent;

import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.umlx.data.backstage.IntentCallback;

/**
 * Receives staff data intents. For editType below 2 it unpacks result, orgid, version, count and
 * one StaffInfoBean and passes them to onStaffResponse. Otherwise it posts code 3 to
 * enterpriseHandler.
 */
class StaffDataReceiver implements IntentCallback {
    final AddressBookActivity_Ver3 activity;

    StaffDataReceiver(AddressBookActivity_Ver3 activity) {
        this.activity = activity;
    }

    @Override
    public void onDataReceived(Intent intent) {
        Logger.verbose("onDataReceiver get staff");
        int editType = intent.getIntExtra("editType", 0);
        if (editType < 2) {
            // Each missing extra becomes -1, and a missing editType counts as 0, so such intents
            // take this branch.
            int result = intent.getIntExtra("result", -1);
            int orgId = intent.getIntExtra("orgid", -1);
            int version = intent.getIntExtra("version", -1);
            StaffInfoBean staffInfoBean = (StaffInfoBean) intent.getSerializableExtra("data");
            int total = intent.getIntExtra("count", -1);
            activity.onStaffResponse(result, orgId, version, staffInfoBean, total);
        } else {
            activity.enterpriseHandler.obtainMessage(3).sendToTarget();
        }
    }
}
