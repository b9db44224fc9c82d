/*
 * Handles the staff edit/delete dialog. Index 0 opens EditStaffActivity for the entry's phone, and
 * index 1 asks for confirmation before deleting unless the entry is the signed-in user.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.Intent;

import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.DialogUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.enterprise.EditStaffActivity;

class StaffOptionClickListener implements DialogInterface.OnClickListener
{
    final StaffLongClickListener parent;

    private final StaffInfoBean staff;

    StaffOptionClickListener(StaffLongClickListener parent, StaffInfoBean staff)
    {
        this.parent = parent;
        this.staff = staff;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1)
    {
        switch (arg1)
        {
        case 0:// 编辑员工
            Intent intent = new Intent(parent.activity.context, EditStaffActivity.class);
            // mode false opens EditStaffActivity on an existing entry, identified by the phone
            // extra.
            intent.putExtra("mode", false);
            intent.putExtra("phone", staff.getPhone());
            parent.activity.startActivity(intent);
            break;
        case 1:// 删除员工
            // Compares the signed-in user's number with the staff phone; a match shows a toast and
            // blocks the delete, so users cannot remove themselves.
            String cp = UMerCache.getInstance().getSelf().getNumber();
            if (cp.equals(staff.getPhone())) {
                UiUtils.showShortToast(parent.activity.context, "无法删除自己！");
            } else {
                // Only the "yes" button gets a listener, which carries this listener and the staff
                // entry to StaffDeleteConfirmListener.
                DialogUtils.showDialog(parent.activity.context, "提示",
                        "是否要删除" + staff.getName() + "?", "是", "", "否", new StaffDeleteConfirmListener(this,staff), null, null);
            }
            break;
        }
    }
}
