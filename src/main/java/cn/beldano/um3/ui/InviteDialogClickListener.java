/*
 * Each click opens a new AddContactDialog with argument 3, stores it in the activity's popupView,
 * and attaches an InviteDialogListener to receive the entered phone number.
 */
package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.ui.view.AddContactDialog;

class InviteDialogClickListener implements View.OnClickListener {
    final InviteActivity activity;

    InviteDialogClickListener(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupView = new AddContactDialog(activity.context, 3);
        InviteDialogListener callback = new InviteDialogListener(this);
        activity.popupView.setListener(callback);
        activity.popupView.show();
    }
}
