/*
 * Opens a dialog listing the names of owner.groups in list order. GroupPickListener then maps the
 * chosen position back to that same list.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.AlertDialog;
import android.view.View;

import cn.beldano.um3.data.enterprise.GroupInfoBean;

import java.util.ArrayList;
import java.util.List;

class GroupPickClickListener implements View.OnClickListener {

	final StaffFormView owner;
	
	GroupPickClickListener(StaffFormView owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		List<String> nlist=new ArrayList<String>();
		for (GroupInfoBean bean : owner.groups) {
			nlist.add(bean.getName());
		}
		// The items keep the same positions as the groups, so the dialog's which indexes groups
		// directly.
		String[] names=new String[nlist.size()];
		names=nlist.toArray(names);
		AlertDialog.Builder builder=new AlertDialog.Builder(owner.editActivity.context);
		builder.setTitle("提示");

		builder.setItems(names, new GroupPickListener(this));
		builder.show();
	}

}
