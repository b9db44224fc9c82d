/*
 * Dialog callback that confirms a staff deletion: it asks the enterprise edit protocol to remove
 * the staff member and records that member as the activity's selectedStaff.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

import cn.beldano.um3.data.enterprise.StaffInfoBean;

class DeleteStaffListener implements DialogInterface.OnClickListener {
    private final StaffInfoBean staff;
    final StaffMenuListener parent;

    DeleteStaffListener(StaffMenuListener atl, StaffInfoBean staffI) {
        this.parent = atl;
        this.staff = staffI;
    }

    public void onClick(DialogInterface dialogInterface, int inx) {
        // The activity is reached through StaffMenuListener, then StaffLongClickListener3, then
        // the adapter; each holds its creator in parent or adapter.
        parent.parent.adapter.activity.app.protocolBi.editStaffProtocol.removeStaff(staff);
        parent.parent.adapter.activity.selectedStaff = staff;
    }
}
