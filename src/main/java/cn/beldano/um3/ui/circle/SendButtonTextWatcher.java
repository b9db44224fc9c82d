/*
 * Swaps the send button's background as the chat input changes: any text selects one drawable, an
 * empty field the other.
 */
package cn.beldano.um3.ui.circle;

import android.text.Editable;
import android.text.TextWatcher;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

/**
 * Watches the chat input field length and toggles the send button
 * background accordingly.
 */
class SendButtonTextWatcher implements TextWatcher {

    final Circle_Chat chat;

    SendButtonTextWatcher(Circle_Chat chat) {
        this.chat = chat;
    }

    /**
     * Unused callbacks; only onTextChanged acts.
     */
    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Length is of the whole current text, so deleting down to zero characters switches the
        // background back.
        int length = s.length();
        Logger.info("onTextChanged len:" + length);
        if (length > 0) {
            UiUtils.setBackgroundRes(this.chat.sendButton, R.drawable.x_send_sms_image);
        } else {
            UiUtils.setBackgroundRes(this.chat.sendButton, R.drawable.send_sms_image_pressed);
        }
    }
}
