/*
 * Opens a new AddContactDialog on the activity, replacing any previous dialogView. It is wired to
 * an AddMemberDialogCallback so a submitted contact goes to the server as a circle member; unlike
 * the recommend dialog, no title is set.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;
import android.view.View.OnClickListener;

import cn.beldano.um3.ui.view.AddContactDialog;

class ShowDialogClickListener implements  OnClickListener {

	Circle_AdminMember activity;
	
	ShowDialogClickListener(Circle_AdminMember activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		
		activity.dialogView = new AddContactDialog(activity.context, 1);
		AddMemberDialogCallback dialogCallback = new AddMemberDialogCallback(this);
		
		activity.dialogView.setListener(dialogCallback);
		activity.dialogView.show();
		
	}

}
