/*
 * Updates the search box hint with a contact count when it receives message 0. The count comes
 * from the enterprise's staff rows in the database, from ContactAdapter.allUsers, or from the
 * activity's own contact count, depending on which view and account are active.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.adapter.ContactAdapter;
import cn.beldano.um3.data.enterprise.StaffInfoBean;

import java.util.List;

class CountHintHandler extends Handler {
    final AddressBookActivity_Ver3 activity;

    CountHintHandler(AddressBookActivity_Ver3 atv) {
        this.activity = atv;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            try {
                if (activity.showingEnterprise) {  //如果处于企业通讯录
                    if (activity.isEnterprise) {
                        // The count is queried afresh on each message, so the hint matches the
                        // database even if the adapter has not caught up.
                        List list = activity.db.findAllByWhere(StaffInfoBean.class, "enterpriseId==" + activity.app.enterpriseInfo.getOrgId());
                        activity.searchBox.setHint("共" + list.size() + "个联系人");
                    } else {
                        activity.searchBox.setHint("共" + ContactAdapter.allUsers.size() + "个联系人");
                    }
                } else {
                    activity.searchBox.setHint("共" + activity.getContactCount() + "个联系人");
                }
            } catch (Exception e) {
                e.printStackTrace();

                // A failure such as a missing enterpriseInfo is logged and answered by rebuilding
                // the page instead of leaving a stale hint.
                activity.initPage();
            }
        }
    }
}
