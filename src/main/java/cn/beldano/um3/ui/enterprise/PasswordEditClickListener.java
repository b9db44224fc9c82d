/*
 * Opens ModifyPassword in MODE_RESET for the staff given at construction, so the old-password
 * field is hidden. StaffFormView attaches this to the password panel in edit mode, where the
 * password input is hidden.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.enterprise.StaffInfoBean;

class PasswordEditClickListener implements View.OnClickListener {

	final StaffFormView owner;
	
	PasswordEditClickListener(StaffFormView owner,StaffInfoBean staff) {
		this.owner = owner;
		this.bean=staff;
	}
	private final StaffInfoBean bean;

	@Override
	public void onClick(View v) {
		Intent intent=new Intent(owner.editActivity.context, ModifyPassword.class);
		intent.putExtra("mode", ModifyPassword.MODE_RESET);
		intent.putExtra("id", bean.getStaffNo());
		owner.editActivity.context.startActivity(intent);
		
	}

}
