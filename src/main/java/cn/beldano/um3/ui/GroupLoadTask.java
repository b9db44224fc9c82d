/*
 * Reads the current enterprise's groups and staff from the database and hands them to the UI in a
 * fixed order through addressHandler. If no groups are stored, it shows the progress dialog and
 * queues its dismissal after 15 seconds. It posts a swap of the adapter's group list, then message
 * 4, then a clear of the staff map, then one message 3 per staff row. Because the handler runs
 * these in queue order, the clear always comes before the staff updates. It ends by setting
 * groupRequested.
 */
package cn.beldano.um3.ui;

import android.os.Looper;
import android.os.Message;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.Logger;

import java.util.Collections;
import java.util.List;

/**
 * Loads the current enterprise's groups and staff from the local database off the UI thread. All
 * results reach the UI through addressHandler.
 */
class GroupLoadTask implements Runnable {
    final AddressBookActivity_Ver3 activity;

    GroupLoadTask(AddressBookActivity_Ver3 atv) {
        this.activity = atv;
    }

    public void run() {
        int orgId = activity.app.enterpriseInfo.getOrgId();

        // The query already orders rows by remark; RemarkComparator then applies the app's own
        // ordering on top.
        final List<GroupInfoBean> loaded = MyApp.database.findAllByWhere(GroupInfoBean.class, "enterpriseId==" + orgId, "remark");
        Collections.sort(loaded, new RemarkComparator());

        if (loaded == null || loaded.size() == 0) {
            Looper.prepare();
            // Code 6 shows the progress dialog now; code 5, sent 15 s later, closes it even if no
            // data arrives.
            activity.addressHandler.sendEmptyMessage(6);
            activity.addressHandler.sendEmptyMessageDelayed(5, 15000L);
        }
        // Before requestGroupList has made the adapter there is nothing to fill; it loads again.
        if (activity.groupAdapter == null)
            return;

        activity.addressHandler.post(new Runnable() {
            public void run() {
                activity.groupBeans.clear();
                // The old list is cleared before the reference is replaced, so anything still
                // holding the old list sees it empty.
                activity.groupBeans = loaded;
                activity.groupAdapter.groups.clear();
                activity.groupAdapter.groups = activity.groupBeans;
            }
        });
        // Queued after the swap above, so the notify and the code 2 refresh it re-arms see the new
        // groups.
        activity.addressHandler.sendEmptyMessage(4);

        activity.addressHandler.post(new Runnable() {
            public void run() {
                // Queued before the staff messages below, so the map is emptied first and each
                // message 3 rebuilds it through updateStaff.
                activity.groupAdapter.staffByGroup.clear();
            }
        });
        List list = MyApp.database.findAllByWhere(StaffInfoBean.class, "enterpriseId==" + orgId);

        int i;
        for (i = 0; i < list.size(); ++i) {
            StaffInfoBean myself = (StaffInfoBean) list.get(i);
            if (myself != null) {
                Message msg = activity.addressHandler.obtainMessage();
                msg.what = 3;
                msg.obj = myself;
                msg.sendToTarget();
            } else {
                Logger.error("mySelf is null.");
            }
        }

        // Set once all UI work has been queued, not once it has run.
        activity.groupRequested = true;
    }
}
