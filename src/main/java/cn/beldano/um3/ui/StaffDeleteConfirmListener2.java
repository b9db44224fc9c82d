package cn.beldano.um3.ui;

import android.content.DialogInterface;

import cn.beldano.um3.data.enterprise.StaffInfoBean;

/**
 * On confirmation this sends the staff delete request, then stores the same staff in the
 * activity's selectedStaff field.
 */
class StaffDeleteConfirmListener2 implements DialogInterface.OnClickListener {
    private final StaffInfoBean staff;
    final StaffMenuClickListener owner;

    StaffDeleteConfirmListener2(StaffMenuClickListener owner, StaffInfoBean staff) {
        this.owner = owner;
        this.staff = staff;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.owner.activity.app.protocolBi.editStaffProtocol.removeStaff(staff);
        owner.owner.owner.activity.selectedStaff = staff;
    }
}
