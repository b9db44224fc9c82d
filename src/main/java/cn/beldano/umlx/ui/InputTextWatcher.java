/*
 * Text watcher for the message input that swaps the bottom bar as the text changes. With any text,
 * the more button hides and the send button gets its active image. An empty box brings the more
 * button back with the other image.
 */
package cn.beldano.umlx.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

class InputTextWatcher implements TextWatcher {
    final LXMultiMessageDetail detail;

    InputTextWatcher(LXMultiMessageDetail detail) {
        this.detail = detail;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before,
                                  int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        int len = s.length();

        Logger.info("onTextChanged len:" + len);

        // Only the length counts, so text made only of spaces still switches to the send image.
        if (len > 0) {
            detail.moreButton
                    .setVisibility(View.GONE);
            UiUtils.setBackgroundRes(detail.sendButton,
                    R.drawable.x_send_sms_image);

        } else {
            detail.moreButton
                    .setVisibility(View.VISIBLE);
            UiUtils.setBackgroundRes(detail.sendButton,
                    R.drawable.send_sms_image_pressed);
        }
    }

}
