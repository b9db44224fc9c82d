/*
 * Routes address-book messages by what code, and only while the app is logged into an enterprise.
 * Codes 0 and 3 merge a group or a staff record into the group adapter. Code 4 refreshes the list
 * and queues code 2 three seconds later, and code 2 clears activity.lock before starting the
 * refresh runnable. Codes 5 and 6 hide and show the progress dialog, and code 7 sends an
 * organisation update. GroupLoadTask sends codes 3 to 6 and LoginPollTask sends code 7, all to
 * activity.addressHandler.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.Logger;

class AddressBookHandler2 extends Handler {
    final AddressBookActivity_Ver3 activity;

    AddressBookHandler2(AddressBookActivity_Ver3 atv) {
        this.activity = atv;
    }

    public void handleMessage(Message msg) {
        // Messages arriving after the enterprise login has ended are dropped without any action.
        if (activity.app.enterpriseLoggedIn) {
            int orgid = activity.app.enterpriseInfo.getOrgId();

            switch (msg.what) {
                case 3:
                    StaffInfoBean member = (StaffInfoBean) msg.obj;
                    // The enterprise id must equal the current org id, so records for another
                    // enterprise that are still in flight never reach the adapter.
                    if (activity.app.enterpriseLoggedIn && member.getEnterpriseId() == orgid) {
                        activity.groupAdapter.updateStaff(member);
                    }

                    break;
                case 4:
                    activity.groupAdapter.notifyDataSetChanged();

                    // A refresh therefore re-arms itself: each code 4 leads, three seconds later,
                    // to a code 2 request.
                    activity.addressHandler.sendEmptyMessageDelayed(2, 3000L);
                    break;
                case 0:
                    GroupInfoBean gi = (GroupInfoBean) msg.obj;
                    if (activity.app.enterpriseLoggedIn && gi.getEnterpriseId() == orgid) {
                        activity.groupAdapter.updateGroup(gi);
                    }
                    break;
                case 1:
                    new Thread(activity.delayedRunnable).start();
                    break;
                case 2:
                    Logger.info("start app group request");
                    // LoginPollTask's loop stops once lock is true, so clearing it lets a fresh
                    // poll run its loop again.
                    activity.lock = false;
                    new Thread(activity.refreshRunnable).start();
                    break;
                case 5:
                    activity.dismissProgress();
                    break;
                case 6:
                    activity.ensureProgressDialog();
                    activity.progressDialog.show();
                    break;
                case 7:
                    if (activity.app.enterpriseLoggedIn && activity.app.enterpriseInfo != null && activity.app.isLoggedIn()) {
                        // The defaults are uid 3, the cached self phone and an empty status; when
                        // loginType is above zero, each of loginUsername, loginPassword and
                        // statusCounter replaces its default only if it is non-empty or non-zero.
                        int uid = 3;
                        String phone = UMerCache.getInstance().getSelf().getPhone();
                        String status = "";
                        if (MyApp.instance.loginType > 0) {
                            if (activity.app.loginUsername != null && activity.app.loginUsername.length() > 0)
                                phone = activity.app.loginUsername;
                            if (activity.app.loginPassword != null && activity.app.loginPassword.length() > 0)
                                status = activity.app.loginPassword;
                            if (activity.app.statusCounter != 0)
                                uid = activity.app.statusCounter;
                        }

                        activity.app.protocolBi.notifyProtocol.sendOrgUpdate(uid, "", phone, status);
                    }
                    break;
            }
        }
    }
}
