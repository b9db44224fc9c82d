package cn.beldano.um3.ui;

import android.content.DialogInterface;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.UiUtils;

/**
 * "Yes" of the old others page's "log out of the org account?" question: the org login is
 * dropped (as the address book's logout does) and the main screen's org tab updated.
 */
class OrgExitConfirmListener implements DialogInterface.OnClickListener {
    final OthersOrganizationClickListener parent;

    OrgExitConfirmListener(OthersOrganizationClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MyApp app = parent.activity.app;
        app.putLong("LastOrg", 0L);
        app.enterpriseLoggedIn = false;
        app.enterpriseInfo = null;
        app.enterpriseVisible = false;
        MyApp.manageModelEnabled = false;
        app.enterpriseType = 0;
        MyApp.enterpriseSynced = false;
        UiUtils.showShortToast(parent.activity.context, "退出成功！");
        if (MainActivity.instance != null)
            MainActivity.instance.updateEnterpriseTab();
    }
}
