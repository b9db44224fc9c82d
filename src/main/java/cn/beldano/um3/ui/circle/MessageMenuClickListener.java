/*
 * Carries out the choice made in a chat message's long-press menu. Indexes follow
 * ChatLogLongClickListener's order: copy, delete one, delete all, resend. Both deletes ask again
 * through a dialog whose confirm button hands the message to DeleteMessageListener or
 * DeleteAllMessagesListener.
 */
package cn.beldano.um3.ui.circle;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.beldano.um3.R;
import cn.beldano.um3.data.circle.CircleMessage;
import cn.beldano.um3.toolKits.Logger;

/**
 * Handles a tapped item in the message context menu.
 */
class MessageMenuClickListener implements DialogInterface.OnClickListener {

    final ChatLogLongClickListener owner;
    private final CircleMessage msg;
    private final int pos;

    MessageMenuClickListener(ChatLogLongClickListener owner, CircleMessage msg, int pos) {
        this.owner = owner;
        this.msg = msg;
        this.pos = pos;
    }

    public void onClick(DialogInterface dlgInterfac, int items) {
        AlertDialog.Builder dlg;
        switch (items) {
            case 0:
                // The clipboard receives the message's getSender value.
                this.owner.chat.clipboard.setText(this.msg.getSender());
                return;
            case 1:
                dlg = new AlertDialog.Builder(this.owner.chat.context);
                dlg.setTitle(R.string.prompt);
                dlg.setMessage("你确定要删除这条消息吗?");
                dlg.setPositiveButton(R.string.confirm, new DeleteMessageListener(this, this.msg));
                dlg.setNegativeButton(R.string.cancel, null);
                // Cancel simply closes the dialog, and nothing is deleted.
                dlg.show();
                return;
            case 2:
                dlg = new AlertDialog.Builder(this.owner.chat.context);
                dlg.setTitle(R.string.prompt);
                dlg.setMessage(this.owner.chat.getString(R.string.chat_del_alllog_prompt));
                dlg.setPositiveButton(R.string.confirm, new DeleteAllMessagesListener(this, this.msg));
                dlg.setNegativeButton(R.string.cancel, null);
                dlg.show();
                return;
            case 3:
                // Reachable only from status 2 messages, the only ones given a fourth entry; pos
                // is passed along with the message.
                this.owner.chat.resendMessage(this.msg, this.pos);
                return;
            default:
                // Any index outside 0 to 3 only logs an error.
                Logger.error(" circle_chat loglist.setOnItemLongClickListener invalid data");
                return;
        }
    }
}
