/*
 * Acts on the staff long-press menu. Index 0 opens EditStaffActivity in edit mode for that staff
 * member's phone. Index 1 refuses to delete the current user and otherwise asks for confirmation,
 * with DeleteStaffListener doing the removal.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.Intent;

import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.DialogUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.enterprise.EditStaffActivity;

class StaffMenuListener implements DialogInterface.OnClickListener {
    private final StaffInfoBean staff;
    final StaffLongClickListener3 parent;

    StaffMenuListener(StaffLongClickListener3 parent, StaffInfoBean staff) {
        this.parent = parent;
        this.staff = staff;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case 0:
                Intent intent = new Intent(parent.adapter.activity.context, EditStaffActivity.class);
                // mode=false together with the phone selects an existing staff record, unlike the
                // new-entry path in the overflow menu.
                intent.putExtra("mode", false);
                intent.putExtra("phone", staff.getPhone());
                parent.adapter.activity.startActivity(intent);
                break;
            case 1:
                String selfPhone = UMerCache.getInstance().getSelf().getPhone();
                String delPhone = staff.getPhone();

                //无法删除自己
                if (selfPhone.equals(delPhone)) {
                    UiUtils.showShortToast(parent.adapter.activity.context, "无法删除自己！");
                    return;
                }

                // Only the positive button has a listener; a cancel does nothing.
                DialogUtils.showDialog(parent.adapter.activity.context, "提示", "是否要删除" + staff.getName() + "?", "是", "", "否", new DeleteStaffListener(this,staff),null,null);
                break;
        }
    }
}
