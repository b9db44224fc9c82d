/*
 * Dispatches address-book UI updates on the handler's thread by msg.what. Group and staff records
 * arrive in msg.obj with a total in msg.arg1; they go into groupAdapter and the list is redrawn.
 * Other codes toggle the network tips, show a toast, hide the keyboard or request the groups
 * again.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

class AddressBookMessageHandler extends Handler {
    final AddressBookActivity_Ver3 activity;

    AddressBookMessageHandler(AddressBookActivity_Ver3 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 3 only triggers a new group request; GroupDataReceiver and StaffDataReceiver
            // post this code to enterpriseHandler when editType is 2 or more.
            case 3:
                activity.requestGroupList();
                break;
            case 2:
                GroupInfoBean groupInfoBean = (GroupInfoBean) msg.obj;
                // A null group is skipped entirely, so the list is not redrawn for it.
                if (groupInfoBean != null) {
                    activity.groupAdapter.updateGroup(groupInfoBean);
                    int total = msg.arg1;
                    Logger.printToStdout("groupData.size():"
                            + activity.groupBeans.size() + " total:" + total);
                    activity.groupAdapter.notifyDataSetChanged();
                }
                break;
            case 1:
                StaffInfoBean staffInfoBean = (StaffInfoBean) msg.obj;
                activity.groupAdapter.updateStaff(staffInfoBean);
                // The popup menu is rebuilt from the adapter's current isAdmin after every staff
                // update, before the list is redrawn.
                activity.showPopupMenu(activity.groupAdapter.isAdmin);
                int count = msg.arg1;
                if (count < 2) {
                    Logger.printToStdout("handle  case 1 exadapter.notifyDataSetChanged() count:" + count);
                }
                activity.groupAdapter.notifyDataSetChanged();
                break;
            case 4:
                activity.hide(activity.netTipsLayout);
                break;
            case 5:
                activity.refreshNetTips();
                break;
            case 0:
                // msg.obj must be non-null here because its text becomes the toast.
                UiUtils.showShortToast(activity.context, msg.obj.toString());
                break;
            case -110:
                // The view passed on is whatever currently has focus in the static instance, not a
                // view carried by the message.
                activity.setSoftInputVisible(AddressBookActivity_Ver3.instance.getCurrentFocus(), false);
                break;
        }
    }
}
