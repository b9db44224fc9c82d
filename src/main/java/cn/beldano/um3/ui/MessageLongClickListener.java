/*
 * Decides what a long press on a message row does, based on the count value of that row's
 * MessageDetail. Below 3000, counts 1, 2, 4, 6 and 8 get a copy, delete and SMS menu. Counts 64,
 * 128, 0 and -1 are copied directly, and the card counts 2001 to 2008 get a delete confirmation.
 * Other counts below 3000 do nothing. Counts of 3000 and above get the two-item delete menu.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.toolKits.PersonalInforUtils;

class MessageLongClickListener implements AdapterView.OnItemLongClickListener {
    MessageLongClickListener(MessageDetailActivity a) {
        activity = a;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final MessageDetail messageDetail;

        messageDetail = activity.messageAdapter.details.get(position);
        if (messageDetail.getCount() < 3000) {
            final String[] items;
            final AlertDialog.Builder dialog;

            // The order of these labels must match the which indexes 0 to 3 handled in
            // MessageItemDialogListener.
            items = new String[]{activity.getString(R.string.copy), activity.getString(R.string.chat_del_one), activity.getString(R.string.chat_del_alllog), activity.getString(R.string.send_sms)};

            dialog = new AlertDialog.Builder(activity);
            dialog.setTitle(R.string.prompt);

            switch (messageDetail.getCount()) {
                case 1:
                case 6:
                case 8:
                case 2:
                case 4:
                    dialog.setItems(items, new MessageItemDialogListener(this, messageDetail, position)).setPositiveButton(R.string.cancel, null).show();
                    break;
                case 64:
                case 128:
                case 0:
                case -1:
                    activity.clipboardManager.setText(messageDetail.getUrl());
                    break;
                case 2002: //名片 2002
                case 2004: // 名片 2004
                case 2006: // 名片 2006
                case 2008: // 名片 2008
                case 2001: // 名片 2001
                    // The card text from getUrl is parsed only so the confirmation can show the
                    // card's name.
                    PersonalInfor infor = PersonalInforUtils.parsePersonalInfor(messageDetail
                            .getUrl());
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity.context3);
                    builder.setTitle("提示");
                    builder.setMessage("确定要删除“" + infor.getName() + "”的名片?");
                    builder.setNegativeButton("取消",null);
                    builder.setPositiveButton("确定", new DeleteConfirmListener(this, messageDetail, position));
                    builder.show();
                    break;

                default:
            }
        } else {
            final String[] items;
            final AlertDialog.Builder dialog;

            // These two labels map to which 0 and 1 in DeleteOptionsListener.
            items = new String[]{activity.getString(R.string.chat_del_one), activity.getString(R.string.chat_del_alllog)};
            dialog = new AlertDialog.Builder(activity);
            dialog.setTitle(R.string.prompt);

            dialog.setItems(items, new DeleteOptionsListener(this, messageDetail, position));
            dialog.show();
        }
        // Returning false reports the long press as not consumed.
        return false;
    }

    /**
     * Package-visible so the dialog listeners can reach the activity through parent.activity.
     */
    final MessageDetailActivity activity;
}
