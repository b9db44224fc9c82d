/*
 * Receives group data intents. For editType below 2 it unpacks the result, version, count and a
 * list of GroupInfoBean, and forwards every bean to onGroupResponse with those same shared values.
 * Otherwise it posts code 3 to enterpriseHandler so the groups are requested again.
 */
package cn.beldano.um3.ui;

import android.content.Intent;

import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.umlx.data.backstage.IntentCallback;

import java.util.List;

class GroupDataReceiver implements IntentCallback {
    final AddressBookActivity_Ver3 activity;

    GroupDataReceiver(AddressBookActivity_Ver3 activity) {
        this.activity = activity;
    }

    @Override
    public void onDataReceived(Intent intent) {
        Logger.verbose("onDataReceiver get group");
        // A missing editType counts as 0, so such intents take the data path; missing result,
        // version and count become -1.
        int editType = intent.getIntExtra("editType", 0);
        if (editType < 2) {
            int result = intent.getIntExtra("result", -1);
            int version = intent.getIntExtra("version", -1);
            List<GroupInfoBean> list = (List<GroupInfoBean>) intent.getSerializableExtra("data");
            int total = intent.getIntExtra("count", -1);
            for (GroupInfoBean bean : list) {
                activity.onGroupResponse(result, bean, version, total);
            }
        } else {
            activity.enterpriseHandler.obtainMessage(3).sendToTarget();
        }
    }
}
