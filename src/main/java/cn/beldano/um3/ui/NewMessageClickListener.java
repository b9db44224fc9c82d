package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

class NewMessageClickListener implements View.OnClickListener {
    final MessageActivity activity;

    NewMessageClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    /**
     * Calls showPopupMenu on the menu button as the menu handler does, then opens the new-message
     * screen.
     */
    public void onClick(View v) {
        activity.showPopupMenu(activity.tabBar.menuButton);
        Intent intent = new Intent(activity, CreateMessageActivity_New1.class);
        activity.startActivity(intent);
    }
}
