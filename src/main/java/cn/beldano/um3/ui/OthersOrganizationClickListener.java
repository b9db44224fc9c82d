/*
 * Click listener for the organization entry that first requires an activated number, then offers a
 * logout if an enterprise session exists or opens a login dialog if not.
 */
package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.DialogUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.enterprise.EnterpriseLoginDialog;

class OthersOrganizationClickListener implements View.OnClickListener {
    final OthersActivity activity; // parent reference

    OthersOrganizationClickListener(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.app.isActivated) {
            UiUtils.showShortToast(activity.context, "使用组织功能需要激活电话号码！");
        } else {
        	if (MyApp.instance.enterpriseLoggedIn) {
        		OrgExitConfirmListener exitConfirmListener = new OrgExitConfirmListener(this);
        		// Confirming is handled by OrgExitConfirmListener, and null is passed for the
        		// remaining listeners.
        		DialogUtils.showDialog(activity.context, "提示", "是否要退出组织帐号？", "是", "", "否", exitConfirmListener, null, null);
        	} else {
        		EnterpriseLoginDialog loginDialog = new EnterpriseLoginDialog(activity.context);
            	// The dismiss listener is attached before show(), so it is in place however the
            	// login dialog closes.
            	loginDialog.dialog.setOnDismissListener(new OrgDismissListener(this));
                loginDialog.show();
        	}
        }
    }
}
