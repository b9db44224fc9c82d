package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.view.View;

import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.toolKits.Logger;

/**
 * On a long press of a group row, builds a three-item dialog whose choices GroupMenuClickListener
 * handles. The dialog is shown only when the adapter's refreshAdminFlag returns true.
 */
class GroupLongClickListener implements View.OnLongClickListener {
    private final int groupIndex;
    private final GroupInfoBean group;
    final EnterpriseListAdapter owner;

    GroupLongClickListener(EnterpriseListAdapter owner, int groupIndex, GroupInfoBean group) {
        this.owner = owner;
        this.groupIndex = groupIndex;
        this.group = group;
    }

    @Override
    public boolean onLongClick(View v) {
        System.out.println("group:" + groupIndex + "------long click");
        Logger.debug("" + group.toString());
        String[] menu;
        menu = new String[]{"编辑部门", "删除部门", "员工管理"};

        AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity.context);
        builder.setTitle("提示");
        builder.setItems(menu, new GroupMenuClickListener(this, group));
        builder.setNegativeButton("取消", null);

        // The dialog is built before this check even when it is never shown; a false result only
        // logs the admin flag.
        if (owner.refreshAdminFlag()) {
            Logger.info("get type=true,isadmin=" + owner.isAdmin);
            builder.show();
        } else {
            Logger.info("get type=false,isadmin=" + owner.isAdmin);
        }
        // Returning true consumes the long press in both branches, so no ordinary click follows
        // it.
        return true;
    }
}
