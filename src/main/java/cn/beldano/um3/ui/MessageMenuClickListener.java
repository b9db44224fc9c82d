/*
 * Click handler that prepares the activity's popup menu at the clicked view and then shows
 * popupMenu anchored to that view.
 */
package cn.beldano.um3.ui;

import android.view.View;

class MessageMenuClickListener implements View.OnClickListener {
    final MessageActivity activity;

    MessageMenuClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.showPopupMenu(v);
        activity.popupMenu.show(v);
    }
}
