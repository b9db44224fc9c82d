/*
 * Opens a password screen from the company info panel for the current staff number. Without token
 * auth it starts ModifyPassword in MODE_MODIFY. With token auth it starts TaxModifyPassword in its
 * old-password mode, and only when the enterprise orgId equals app.taxCode.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.Intent;
import android.view.View;

import cn.beldano.business.lytax.TaxModifyPassword;
import cn.beldano.um3.data.MyApp;

class OpenPasswordListener implements View.OnClickListener {

	final CompanyInfoPanel owner;
	
	OpenPasswordListener(CompanyInfoPanel panel) {
		this.owner=panel;
	}

	@Override
	public void onClick(View v) {
		if(!MyApp.tokenAuthEnabled){
			Intent intent=new Intent(owner.createActivity.context, ModifyPassword.class);
			intent.putExtra("mode", ModifyPassword.MODE_MODIFY);
			// The staff number goes in the id extra, which ModifyPassword reads into userId.
			intent.putExtra("id", owner.createActivity.staffInfo.getStaffNo());
			owner.createActivity.context.startActivity(intent);
		}else{
			// In tax mode the tap does nothing unless the current orgId equals app.taxCode.
			if(owner.createActivity.app.enterpriseInfo.getOrgId()==owner.createActivity.app.taxCode){
				Intent intent=new Intent(owner.createActivity.context, TaxModifyPassword.class);
				intent.putExtra("mode",TaxModifyPassword.MODE_OLD_PASSWORD);
				intent.putExtra("id", owner.createActivity.staffInfo.getStaffNo());
				owner.createActivity.context.startActivity(intent);
			}
		}
		
	}

}
