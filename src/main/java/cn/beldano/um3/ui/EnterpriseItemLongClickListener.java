/*
 * Builds an edit and delete menu for a long-pressed staff row, but shows it only when the group
 * adapter reports the user as admin.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.Logger;

@SuppressWarnings({"DataFlowIssue", "deprecation", "CommentedOutCode", "SpellCheckingInspection"})
class EnterpriseItemLongClickListener implements AdapterView.OnItemLongClickListener {
    EnterpriseItemLongClickListener(AddressBookActivity_Ver3 am) {
        this.activity = am;
    }

    final AddressBookActivity_Ver3 activity;

    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int _position, long id) {
        // Position 0 is the search header, which gives i of -1 and no menu.
        int i = _position - 1;
        if (i < 0)
            return false;
        final StaffInfoBean bean = activity.enterpriseAdapter.allStaff.get(i);
        final String[] items = new String[]{"编辑员工", "删除员工"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        builder.setTitle("提示");
        // Item order must match EnterpriseMenuClickListener: 0 edits, 1 deletes.
        builder.setItems(items, new EnterpriseMenuClickListener(this, bean));
        builder.setNegativeButton("取消", null);

        // The dialog is built for everyone but shown only to admins; for others the press only
        // logs.
        if (activity.groupAdapter.isAdmin) {
            Logger.info("get type=true,isadmin=true");
            builder.show();
        } else
            Logger.info("get type=false,isadmin=false");

        return false;
    }
}
