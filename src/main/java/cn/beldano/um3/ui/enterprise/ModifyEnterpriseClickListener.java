/*
 * Submits staff edits: copies a non-empty tel input into staffInfo, sends the edit-staff request,
 * shows a progress dialog and hides the keyboard.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.ProgressDialog;
import android.view.View;

import cn.beldano.um3.toolKits.StringUtils;

class ModifyEnterpriseClickListener implements View.OnClickListener {
	final CreateEnterPriseActivity1 owner;

	ModifyEnterpriseClickListener(CreateEnterPriseActivity1 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String tel = owner.getTextOf(owner.adapter.telInput);
		// An empty tel leaves the previous value in staffInfo rather than clearing it.
		if (StringUtils.isNotEmpty(tel)) {
			owner.staffInfo.setTel(tel);
		}
		// The dialog is stored on the owner so that EnterpriseResultHandler can dismiss it when
		// result code 1 arrives.
		owner.progressDialog = new ProgressDialog(owner.context);
		owner.app.protocolBi.editStaffProtocol.editStaff(owner.staffInfo);
		owner.progressDialog.setTitle("提示");
		owner.progressDialog.setMessage("正在修改...");
		owner.progressDialog.show();
		// hide soft input panel if shown
		owner.setSoftInputVisible(v, false);
	}
	
}
