/*
 * Builds an edit/delete dialog when a staff row is long-pressed, but shows it only when the
 * enterprise adapter marks the current user as admin.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.Logger;

class StaffLongClickListener implements AdapterView.OnItemLongClickListener
{
    final AddressBookActivity activity;

    StaffLongClickListener(AddressBookActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
    {
        // position 0 is the header row, it has no staff entry
        if (arg2 == 0)
        {
            return false;
        }
        // Row N maps to shownStaff[N-1], and the dialog is built for every row even when it is not
        // shown.
        StaffInfoBean staff = activity.staffList.shownStaff.get(arg2 - 1);
        String[] menu =
        { "编辑员工", "删除员工" };
        AlertDialog.Builder b = new AlertDialog.Builder(activity.context);
        b.setTitle("提示");
        b.setItems(menu, new StaffOptionClickListener(this, staff));
        b.setNegativeButton("取消", null);
        // Non-admins get no dialog, and the builder is discarded.
        if (activity.enterpriseAdapter.isAdmin)
        {
            Logger.info("get type=true,isadmin=true");
            b.show();
        } else {
            Logger.info("get type=false,isadmin=false");
        }
        // Returns false even when the dialog is shown, so the long press is not reported as
        // consumed.
        return false;
    }
}
