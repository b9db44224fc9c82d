package cn.beldano.um3.ui.circle;

import android.view.View;

/**
 * Back button listener for the circle chat screen.
 */
class ChatBackClickListener implements View.OnClickListener {

    final Circle_Chat chat;

    ChatBackClickListener(Circle_Chat chat) {
        this.chat = chat;
    }

    /**
     * Goes through onBackPressed, the same path as the back key.
     */
    public void onClick(View v) {
        this.chat.onBackPressed();
    }
}
