/*
 * Sets the search box hint to a total contact count when a message with what 0 arrives, and
 * ignores other messages. The count source depends on the activity's searchMode and enterpriseTab
 * flags as they are when the message is handled.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.adapter.ContactAdapter;
import cn.beldano.um3.data.enterprise.StaffInfoBean;

import java.util.List;

class ContactCountHandler extends Handler {
    final AddressBookActivity activity;

    ContactCountHandler(AddressBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            if (activity.searchMode) {
                if (activity.enterpriseTab) {
                    // Counts enterprise staff with a database query on the current organisation's
                    // id, so the hint reflects stored staff rather than the rows now shown.
                    List<StaffInfoBean> staffs = activity.enterpriseDb.findAllByWhere(StaffInfoBean.class, "enterpriseId==" + activity.app.enterpriseInfo.getOrgId());
                    activity.searchEdit.setHint("共" + staffs.size() + "个联系人");
                } else {
                    activity.searchEdit.setHint("共" + ContactAdapter.allUsers.size() + "个联系人");
                }
            } else {
                activity.searchEdit.setHint("共" + activity.countContacts() + "个联系人");
            }
        }
    }
}
