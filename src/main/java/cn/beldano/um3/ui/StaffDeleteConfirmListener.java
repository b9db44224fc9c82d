/*
 * Runs when the user confirms deleting a staff member. It asks the enterprise protocol object to
 * remove the entry and stores the entry as the activity's selectedStaff, reaching the activity
 * through the option and long-click listeners.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

import cn.beldano.um3.data.enterprise.StaffInfoBean;

class StaffDeleteConfirmListener implements DialogInterface.OnClickListener
{
    final StaffOptionClickListener parent;
    private final StaffInfoBean staff;
    StaffDeleteConfirmListener(StaffOptionClickListener parent,StaffInfoBean staff){
        this.parent = parent;
        this.staff = staff;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1)
    {
    	parent.parent.activity.app.protocolBi.editStaffProtocol.removeStaff(staff);
    	// selectedStaff is set after the remove request, so the entry stays available on the
    	// activity.
    	parent.parent.activity.selectedStaff = staff;
    }
}
