/*
 * Click handler that reloads MessageActivity's conversation list without changing cursorMode.
 */
package cn.beldano.um3.ui;

import android.view.View;

class MessageTabClickListener implements View.OnClickListener {
    final MessageActivity activity;

    MessageTabClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.refreshCursorList();
    }
}
