/*
 * Registers a new enterprise when the screen is in create mode. It copies the form into
 * enterpriseInfo, requires a name, an admin password and a staff password, then sends the request
 * behind a progress dialog.
 */
package cn.beldano.um3.ui.enterprise;

import android.view.View;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

class RegisterEnterpriseClickListener implements View.OnClickListener {

    final ConfigEnterpriseActivity configActivity;
	
    RegisterEnterpriseClickListener(ConfigEnterpriseActivity configActivity) {
		this.configActivity = configActivity;
	}
	
    @Override
	public void onClick(View view) {
		// Outside create mode a click does nothing here.
		if (configActivity.createMode) {
			// Validation reads enterpriseInfo, not the widgets, so the form must be copied into it
			// first.
			configActivity.saveFormToBean();
			Logger.info("data" + configActivity.enterpriseInfo.toString());
			// Checks stop at the first empty field, so only one toast is shown per click.
			if (StringUtils.isEmpty(configActivity.enterpriseInfo
					.getName()))
                UiUtils.showShortToast(configActivity.context, "请输入企业名");
			else if (StringUtils.isEmpty(configActivity.enterpriseInfo
					.getControlPwd()))
                UiUtils.showShortToast(configActivity.context, "请输入管理员维护密码");
			else if (StringUtils.isEmpty(configActivity.enterpriseInfo
					.getUserPwd()))
                UiUtils.showShortToast(configActivity.context,
						"请输入普通员工默认密码");
			else {

			    // progressDialog is used without a null check, so the activity must have created
			    // it before this click.
			    configActivity.progressDialog.setMessage("正在注册企业“"
					+ configActivity.enterpriseInfo.getName() + "”...");
			    configActivity.progressDialog.show();
			    configActivity.app.protocolBi.staffProtocol
						.registerEnterprise(configActivity.accountType,
						configActivity.enterpriseInfo);
				Logger.info("send....");
			}
		}

	}
	
}
