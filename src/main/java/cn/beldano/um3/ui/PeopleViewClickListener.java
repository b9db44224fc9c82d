/*
 * Shows the contact screen's popup menu anchored to the tapped view; PeopleMenuItemClickListener
 * handles the chosen item.
 */
package cn.beldano.um3.ui;

import android.view.View;

class PeopleViewClickListener implements View.OnClickListener {
    final CallOnePeopleAllLogActivity activity;

    PeopleViewClickListener(CallOnePeopleAllLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.popupMenu.show(view);
    }
}
