/*
 * Creates an add-contact dialog, keeps it on the selection screen as pendingDialog, attaches a
 * callback that sends a personal card, and shows it.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

import cn.beldano.um3.ui.view.AddContactDialog;

class SelectPickerClickListener implements View.OnClickListener {
	final Circle_Select owner;
	SelectPickerClickListener(Circle_Select selectActivity) {
		owner = selectActivity;
	}
	public void onClick(View v) {
		owner.pendingDialog = new AddContactDialog(owner.context, 1);
		SelectPickCallback callback = new SelectPickCallback(this);
		owner.pendingDialog.setListener(callback);
		owner.pendingDialog.show();
	}
}
