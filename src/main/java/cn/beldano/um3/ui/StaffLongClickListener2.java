package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.view.View;

import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.Logger;

/**
 * On a long press of a staff row, builds a two-item dialog handled by StaffMenuClickListener and
 * shows it only when refreshAdminFlag returns true. The indexes are only logged.
 */
class StaffLongClickListener2 implements View.OnLongClickListener {
    private final int groupIndex;
    private final int childIndex;
    private final StaffInfoBean staff;
    final EnterpriseListAdapter owner;

    StaffLongClickListener2(EnterpriseListAdapter owner, int groupIndex, int childIndex, StaffInfoBean staff) {
        this.owner = owner;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        this.staff = staff;
    }

    @Override
    public boolean onLongClick(View v) {
        System.out.println("group:" + groupIndex + ",child:" + childIndex + "--------long click");
        Logger.verbose("staff phone:" + staff.getPhone());
        String[] menu;
        menu = new String[]{"编辑员工", "删除员工"};

        AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity.context);
        builder.setTitle("提示");
        builder.setItems(menu, new StaffMenuClickListener(this, staff));
        builder.setNegativeButton("取消", null);

        // The builder already exists before this check; when the check fails nothing is shown and
        // only the admin flag is logged.
        if (owner.refreshAdminFlag()) {
            Logger.info("get type=true,isadmin=" + owner.isAdmin);
            builder.show();
        } else {
            Logger.info("get type=false,isadmin=" + owner.isAdmin);
        }
        // True consumes the long press whether or not the dialog appeared.
        return true;
    }
}
