package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.Intent;

import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.DialogUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.enterprise.EditStaffActivity;

/**
 * Handles a staff dialog choice by position. Item 0 opens EditStaffActivity for the staff member's
 * phone with mode false. Item 1 asks for delete confirmation through StaffDeleteConfirmListener2,
 * unless the staff member's phone equals the current user's.
 */
class StaffMenuClickListener implements DialogInterface.OnClickListener {
    private final StaffInfoBean staff;
    final StaffLongClickListener2 owner;

    StaffMenuClickListener(StaffLongClickListener2 owner, StaffInfoBean staff) {
        this.owner = owner;
        this.staff = staff;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                Intent intent = new Intent(owner.owner.activity.context, EditStaffActivity.class);
                intent.putExtra("mode", false);
                intent.putExtra("phone", staff.getPhone());
                owner.owner.activity.startActivity(intent);
                break;
            case 1:
                // equals is called on the current user's phone, so that value must be non-null
                // here; the break skips the confirmation dialog.
                if (UMerCache.getInstance().getSelf().getPhoneNumber().equals(staff.getPhone())) {
                    UiUtils.showShortToast(owner.owner.activity.context, "无法删除自己！");
                    break;
                }
                DialogUtils.showDialog(owner.owner.activity.context, "提示", "是否要删除" + staff.getName() + "?", "是", "", "否", new StaffDeleteConfirmListener2(this, staff), null, null);
                break;
            default:
                break;
        }
    }
}
