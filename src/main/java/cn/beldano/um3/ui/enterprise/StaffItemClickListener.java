/*
 * Shows an edit/delete dialog for the tapped staff row, taking the StaffInfoBean from the
 * activity's staffList by index.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.enterprise.StaffInfoBean;

class StaffItemClickListener implements AdapterView.OnItemClickListener{
	
	final EnterpriseMembersAcitvity activity;
	
	StaffItemClickListener (EnterpriseMembersAcitvity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick (AdapterView<?> adaptView, View view, int index, long id) {
		// index is used directly, so staffList must stay in the same order as the list's rows.
		StaffInfoBean staff = activity.staffList.get(index);
		
		String[] options = {"编辑员工", "删除员工"};
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
		builder.setTitle("提示");
		// Option order matters, because StaffActionDialogListener treats 0 as edit and 1 as
		// delete.
		builder.setItems(options, new StaffActionDialogListener(this, staff));
		builder.setNegativeButton("取消", null);
		builder.show();
	}
}
