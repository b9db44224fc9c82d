/*
 * Validates the enterprise form and sends either a register or an edit request. saveFormToBean
 * first copies the form values into enterpriseInfo. They are then checked in this order: full
 * name, short name, contact name, and in create mode both passwords. The first empty one shows a
 * toast and stops. If all pass, the owner's progress dialog is shown and the request is sent with
 * the owner's accountType.
 */
package cn.beldano.um3.ui.enterprise;

import android.view.View;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

/**
 * 校验表单后发送注册或修改组织的请求
 */
class SaveEnterpriseClickListener implements View.OnClickListener {
	final ConfigEnterpriseActivity1 owner;

	SaveEnterpriseClickListener(ConfigEnterpriseActivity1 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Must run first, because every check below reads enterpriseInfo rather than the widgets.
		owner.saveFormToBean();// 将表面中的值保存回数据结构中

		Logger.info("data" + owner.enterpriseInfo.toString());
		if (StringUtils.isEmpty(owner.enterpriseInfo.getName())) {
			UiUtils.showShortToast(owner.context, "请输入组织全称");
		} else if (StringUtils.isEmpty(owner.enterpriseInfo.getShortname())) {
			UiUtils.showShortToast(owner.context, "请输入组织简称");
		} else if (StringUtils.isEmpty(owner.enterpriseInfo.getCreateName())) {
			UiUtils.showShortToast(owner.context, "请输入联系人姓名");
		} else {
			// Passwords are required only when creating; in edit mode the admin box is hidden and
			// the common box is disabled, so neither is checked.
			if (owner.createMode) {
				if (StringUtils.isEmpty(owner.enterpriseInfo.getControlPwd())) {
					UiUtils.showShortToast(owner.context, "请输入管理员维护密码");
					return;
				}
				if (StringUtils.isEmpty(owner.enterpriseInfo.getUserPwd())) {
					UiUtils.showShortToast(owner.context, "请输入普通员工默认登录密码");
					return;
				}
			}

			if (owner.createMode) {
				// This listener never creates progressDialog, so it must already exist on the
				// owner before either request branch runs.
				owner.progressDialog.setMessage("正在注册组织“" + owner.enterpriseInfo.getName() + "”...");
				owner.progressDialog.show();
				owner.app.protocolBi.staffProtocol.registerEnterprise(owner.accountType, owner.enterpriseInfo);// 发送request
				Logger.info("send register....");
			} else {
				owner.progressDialog.setMessage("正在编辑组织“" + owner.enterpriseInfo.getName() + "”...");
				owner.progressDialog.show();
				owner.app.protocolBi.staffProtocol.editEnterprise(owner.accountType, owner.enterpriseInfo);// 发送request
				Logger.info("send modify....");
			}
		}
	}
}
