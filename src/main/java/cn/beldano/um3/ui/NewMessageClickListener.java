package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

class NewMessageClickListener implements View.OnClickListener {
    final MessageActivity activity;

    NewMessageClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    /**
     * Calls showPopupMenu at the clicked view as the menu handler does, then opens the new-message
     * screen.
     */
    public void onClick(View v) {
        activity.showPopupMenu(v);
        Intent intent = new Intent(activity, CreateMessageActivity_New1.class);
        activity.startActivity(intent);
    }
}
