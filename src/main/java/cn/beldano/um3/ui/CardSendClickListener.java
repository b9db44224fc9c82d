/*
 * Opens the business-card picker only after a recipient has been entered; with an empty recipient
 * field it shows a toast asking the user to choose a contact first.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

class CardSendClickListener implements View.OnClickListener {

  final CreateMessageActivity_New activity;

  CardSendClickListener(CreateMessageActivity_New activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    String toText = activity.viewHolder.contactInput.getText().toString();// 获取的是要发送的人
    // hasText rejects an empty recipient field, so a card cannot be sent before a contact is
    // given.
    if (toText != null && StringUtils.hasText(toText)) {
      Intent intent = new Intent(activity.context,
              PersonalCardSelectActivity.class);
      intent.putExtra("tag", 1);
      // Request code 2 identifies this picker's result when it returns. The more popup is
      // dismissed only on this path, so after the toast it stays open.
      activity.startActivityForResult(intent, 2);// 打开名片选择界面并等待返回数据
      activity.morePopup.dismiss();
    } else {
      UiUtils
          .showShortToast(activity.context, //
            "请先选择联系人，才能发送名片");
    }
  }

}
