/*
 * Leaves the current enterprise once the user confirms. It clears auto login on the enterprise's
 * stored record and resets the enterprise flags on the app and the activity. It then rebuilds and
 * switches to the plain contact list, clears the group data, shows a toast and asks the first live
 * related screen to refresh. Order matters: the org id and shortName are read before
 * enterpriseInfo is set to null.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

import java.util.List;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.MyApp.TaxType;
import cn.beldano.um3.data.enterprise.EnterpriseInfoBean;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

@SuppressWarnings({"DataFlowIssue", "deprecation", "CommentedOutCode", "SpellCheckingInspection"})
class LogoutConfirmListener implements DialogInterface.OnClickListener {
    LogoutConfirmListener(AddressBookActivity_Ver3 am) {
        this.activity = am;
    }

    final AddressBookActivity_Ver3 activity;

    public void onClick(DialogInterface dialog, int which) {
        // Clears auto login on the stored record for this org id. Nothing is updated when no such
        // record exists.
        List<?> beans = activity.db.findAllByWhere(
                EnterpriseInfoBean.class, "orgId==" + activity.app.enterpriseInfo.getOrgId());
        EnterpriseInfoBean bean = beans.isEmpty() ? null : (EnterpriseInfoBean) beans.get(0);
        if (bean != null) {
            bean.setAutoLogin(false);
            activity.db.update(bean);
        }

        String shortName = activity.app.enterpriseInfo.getShortname();
        // Tax state is reset only when the enterprise being left is the one the tax login belongs
        // to, meaning taxCode equals its org id.
        if (activity.app.taxCode == activity.app.enterpriseInfo.getOrgId()) {
            activity.resetOrgState();
            activity.app.taxType = TaxType.unlogin;
            MyApp.tokenAuthEnabled = false;
        }
        // Queued messages with what 0 are dropped before the contact data is rebuilt below.
        activity.contactHandler.removeMessages(0);
        activity.app.putLong("LastOrg", 0L);
        // The org's template items (the modules to manage) go with it.
        MyApp.manageModelEnabled = false;

        activity.app.enterpriseLoggedIn = false;
        activity.isEnterprise = false;
        activity.app.enterpriseInfo = null;

        activity.showingEnterprise = false;
        activity.app.enterpriseVisible = false;

        MyApp.enterpriseSynced = false;
        activity.resetCounter = 0;
        MessageActivity_Ver3.needsRefresh = true;
        // buildNormalData runs after the enterprise flags are cleared, before the view switches to
        // contacts.
        activity.buildNormalData();
        activity.switchToContacts();

        // The group and staff collections on both the activity and the group adapter are emptied.
        activity.staffByGroup.clear();
        activity.groupBeans.clear();
        activity.groupAdapter.staffByGroup.clear();
        activity.groupAdapter.groups.clear();

        // The toast names the enterprise when it has a short name; otherwise a generic message is
        // shown.
        if (StringUtils.isNotEmpty(shortName)) {
            UiUtils.showShortToast(activity.context, "退出“" + shortName + "”成功！");
        } else {
            UiUtils.showShortToast(activity.context, "退出成功！");
        }

        if (MainActivity.instance != null)
            MainActivity.instance.updateEnterpriseTab();
        activity.app.enterpriseType = 0;
        // Only the first live screen in this order is refreshed: the app page, the tax page, then
        // the two alumni record pages.
        if (MoreAppActivity_ViewPage_LX.instance != null) {
            MoreAppActivity_ViewPage_LX.instance.refreshLogin();
            MoreAppActivity_ViewPage_LX.instance.refreshApps();
        } else if (MoreApp_UmTax.instance != null) {
            MoreApp_UmTax.instance.refreshLogin();
        } else if (MoreApp_AlumniRecord.instance != null) {
            MoreApp_AlumniRecord.instance.updateLoginButton();
            MoreApp_AlumniRecord.instance.refreshList();
        } else if (MoreApp_AlumniRecord_Ver1.instance != null) {
            MoreApp_AlumniRecord_Ver1.instance.updateLoginButton();
            MoreApp_AlumniRecord_Ver1.instance.refreshList();
        }
    }
}
