/*
 * Swaps the send button's background as the message text changes: one drawable while there is any
 * text, another when the field is empty. Only onTextChanged acts, and s there holds the full new
 * text, so len is the current length.
 */
package cn.beldano.um3.ui;

import android.text.Editable;
import android.text.TextWatcher;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

class SendButtonTextWatcher implements TextWatcher {

  final CreateMessageActivity_New1 activity;

  SendButtonTextWatcher(CreateMessageActivity_New1 activity) {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable s) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
      int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    int len = s.length();
    Logger.info("onTextChanged len:" +len);
    // For example, deleting the last character gives len 0 and switches the button to
    // send_sms_image_pressed.
    if (len > 0)
      UiUtils.setBackgroundRes(activity.viewHolder.sendButton,
          R.drawable.x_send_sms_image);
    else
      UiUtils.setBackgroundRes(activity.viewHolder.sendButton,
          R.drawable.send_sms_image_pressed);
  }
}
