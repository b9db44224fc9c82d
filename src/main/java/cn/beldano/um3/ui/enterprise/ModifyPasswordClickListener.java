/*
 * Opens a password-change screen for the current user in the selected organization. It looks up
 * the logged-in user's staff record in the local database by phone and enterprise ID. It then
 * opens the standard ModifyPassword screen, or the tax screen when token auth is enabled. If no
 * record is found, it shows a toast.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.Intent;
import android.view.View;

import cn.beldano.business.lytax.TaxModifyPassword;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.UiUtils;

import java.util.List;

class ModifyPasswordClickListener implements View.OnClickListener {//跳转至修改密码界面

	final EnterpriseFormViews owner;

	ModifyPasswordClickListener(EnterpriseFormViews owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String phone = UMerCache.getInstance().getSelf().getPhone();
		// The where clause is built by concatenation, with the phone quoted and the org ID
		// unquoted; only the first matching row is used.
		List<StaffInfoBean> list = owner.activity.database.findAllByWhere(StaffInfoBean.class, "phone=='" + phone
				+ "' and enterpriseId==" + owner.activity.app.enterpriseInfo.getOrgId());
		if (list.size() > 0) {
			StaffInfoBean staff = list.get(0);
			// Both branches pass the staff number as the "id" extra; only the target screen and
			// the mode constant differ.
			if(!MyApp.tokenAuthEnabled){
				Intent intent = new Intent(owner.activity.context, ModifyPassword.class);
				intent.putExtra("mode", ModifyPassword.MODE_MODIFY);
				intent.putExtra("id", staff.getStaffNo());
				owner.activity.context.startActivity(intent);
			}else{
				// In tax mode the screen opens only when the current org equals app.taxCode;
				// otherwise the tap does nothing.
				if(owner.activity.app.enterpriseInfo.getOrgId()==owner.activity.app.taxCode){
					Intent intent = new Intent(owner.activity.context, TaxModifyPassword.class);
					intent.putExtra("mode", TaxModifyPassword.MODE_NEW_PASSWORD);
					intent.putExtra("id", staff.getStaffNo());
					owner.activity.context.startActivity(intent);
				}
			}

		} else {
			// Reached when no local staff row matches the current phone and org ID.
			UiUtils.showShortToast(owner.activity.context, "本地数据异常");
		}
	}
}
