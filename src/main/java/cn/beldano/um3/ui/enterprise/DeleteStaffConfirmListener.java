package cn.beldano.um3.ui.enterprise;

import android.content.DialogInterface;

import cn.beldano.um3.data.enterprise.StaffInfoBean;

class DeleteStaffConfirmListener implements DialogInterface.OnClickListener {
	
	final StaffActionDialogListener parent;
	private final StaffInfoBean bean;
	
	DeleteStaffConfirmListener (StaffActionDialogListener parent, StaffInfoBean bean) {
		this.parent = parent;
		this.bean = bean;
	}
	@Override
	public void onClick ( DialogInterface dialog, int which ) {
		// Only sends the delete request and marks the row to drop when the server confirms (an
		// edit's result must not drop it); the staff list is not changed here.
		parent.parent.activity.selected = bean;
		parent.parent.activity.app.protocolBi.editStaffProtocol.removeStaff(bean);
	}
}
