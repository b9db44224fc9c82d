/*
 * Watches the message input text and switches the screen between its empty and non-empty looks on
 * each change; the before-change and after-change callbacks do nothing.
 */
package cn.beldano.um3.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

class MessageDetailTextWatcher implements TextWatcher {
    final MessageDetailActivity activity;

    MessageDetailTextWatcher(MessageDetailActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int len = s.length();
        Logger.info( "onTextChanged len:" + len);

        // Any text hides leavingMessageLayout and gives the send button the x_send_sms_image
        // background. An empty field, such as after deleting the last character, shows the layout
        // again with send_sms_image_pressed.
        if (len > 0) { // 有内容
            activity.leavingMessageLayout.setVisibility(View.GONE);
            UiUtils.setBackgroundRes(activity.sendButton, R.drawable.x_send_sms_image);
        } else { // 无内容
            activity.leavingMessageLayout.setVisibility(View.VISIBLE);
            UiUtils.setBackgroundRes(activity.sendButton, R.drawable.send_sms_image_pressed);
        }
    }
}
