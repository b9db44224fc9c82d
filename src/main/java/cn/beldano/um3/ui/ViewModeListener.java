/*
 * Handles the enterprise picker popup. Position 0 refreshes the plain data and sets listMode; any
 * other position picks an enterprise from pausableView.enterprises at that same index. Picking the
 * enterprise already logged in switches to its view only while listMode is true. Picking another
 * enterprise, or any enterprise when none is logged in, opens the enterprise login for it.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.enterprise.EnterpriseSimpleBean;
import cn.beldano.um3.toolKits.Logger;

class ViewModeListener implements AdapterView.OnItemClickListener {
    final AddressBookActivity_Ver3 activity;

    ViewModeListener(AddressBookActivity_Ver3 activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        EnterpriseSimpleBean espb;

        activity.pausableView.dismiss();

        Logger.printToStdout("popMenu arg2:" + pos + " isExpand:" + activity.listMode);

        if (pos == 0) {
            activity.refreshData();
            activity.listMode = true;
        } else {
            // Menu positions index enterprises directly, so entry 0 of that list stands for the
            // refresh row and is never picked here.
            espb = activity.pausableView.enterprises.get(pos);

            if (activity.app.enterpriseLoggedIn) {
                if (activity.app.enterpriseInfo.getOrgId() == espb.getOrgId()) {
                    if (activity.listMode) {
                        // fromAddressBook is set only when resetCounter is still 0, meaning no
                        // enterprise position has been recorded yet.
                        if (activity.resetCounter == 0) {
                            activity.fromAddressBook = true;
                        }

                        //切换
                        activity.switchToEnterpriseMode();

                        //重置
                        activity.resetCounter = pos;
                        activity.listMode = true;
                    } else {
                        Logger.info("已在界面，不需要切换.");
                    }
                } else {
                    // Both login paths clear fromAddressBook and pass the chosen position along.
                    activity.fromAddressBook = false;
                    activity.openEnterpriseLogin(espb, pos);
                }
            } else {
                activity.fromAddressBook = false;
                activity.openEnterpriseLogin(espb, pos);
            }
        }
    }
}
