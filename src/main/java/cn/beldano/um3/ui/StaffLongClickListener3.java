/*
 * Long-press handler for a staff row that builds an edit/delete menu and shows it only when
 * checkAdmin confirms the current user is an admin. The menu choice is handled by
 * StaffMenuListener; the group and child positions are only logged.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.view.View;

import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.Logger;

class StaffLongClickListener3 implements View.OnLongClickListener {
    final EnterpriseListAdapter2 adapter;
    private final StaffInfoBean staff;
    private final int groupIndex;
    private final int childIndex;

    StaffLongClickListener3(EnterpriseListAdapter2 adapter, int groupIndex, int childIndex, StaffInfoBean staff) {
        this.adapter = adapter;
        this.groupIndex=groupIndex;
        this.childIndex=childIndex;
        this.staff = staff;
    }

    public boolean onLongClick(View view) {
        System.out.println("group:" + groupIndex + ",child:" + childIndex + "--------long click");
        Logger.verbose("staff phone:" + staff.getPhone());
        // Item order matters: StaffMenuListener treats index 0 as edit and index 1 as delete.
        final String items[] = new String[]{"编辑员工", "删除员工"};
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity.context);
        builder.setTitle("提示");


        builder.setItems(items,new StaffMenuListener(this,staff));

        builder.setNegativeButton("取消", null);

        // Non-admins get no dialog and no other feedback; the builder is simply dropped.
        if (adapter.checkAdmin()) {
            Logger.info("get type=true,isadmin=" + adapter.isAdmin);
            builder.show();
        } else {
            Logger.info("get type=false,isadmin=" + adapter.isAdmin);
        }


        // Returning true consumes the long press in both cases, so no click follows it.
        return true;
    }
}
