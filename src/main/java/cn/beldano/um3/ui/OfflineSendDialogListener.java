/*
 * Handles the positive button of the offline prompt. It sends the activity's messageText as an
 * ordinary SMS to numberList, which SendMessageClickListener fills before it shows the dialog.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

import cn.beldano.um3.toolKits.NetworkUtil;

class OfflineSendDialogListener implements DialogInterface.OnClickListener {
  final SendMessageClickListener owner;

  OfflineSendDialogListener(SendMessageClickListener listener) {
    owner = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    NetworkUtil.sendSms(owner.activity.context, owner.activity.numberList, owner.activity.messageText);
  }
}
