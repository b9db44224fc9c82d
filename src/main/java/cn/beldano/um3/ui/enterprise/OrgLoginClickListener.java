/*
 * When a dialog button is pressed after registration, opens the organization login screen for the
 * form's organization and closes the form.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.DialogInterface;
import android.content.Intent;

import cn.beldano.um3.data.enterprise.EnterpriseSimpleBean;

class OrgLoginClickListener implements DialogInterface.OnClickListener {//跳转至组织登录界面
	final RegisterResultHandler owner;

	OrgLoginClickListener(RegisterResultHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		EnterpriseSimpleBean bean = new EnterpriseSimpleBean();
		bean.setOrgId(owner.activity.enterpriseInfo.getOrgId());
		// The short name is read from the form's EditText rather than from enterpriseInfo; the
		// empty-string prefix only turns the value into a String.
		bean.setShortName("" + owner.activity.views.shortName.getText().toString());

		Intent intent = new Intent(owner.activity.context, EnterpriseLogin_Ver4.class);
		intent.putExtra("ORG", bean);
		intent.putExtra("index", -1);
		owner.activity.startActivity(intent);
		// The form activity finishes so it is not left underneath the login screen.
		owner.activity.finish();
	}

}
