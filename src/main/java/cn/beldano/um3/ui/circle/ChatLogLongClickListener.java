/*
 * Builds a long-press menu for one chat log entry and hands the choice to MessageMenuClickListener
 * together with the tapped message and its position.
 */
package cn.beldano.um3.ui.circle;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.circle.CircleMessage;

/**
 * Long-click listener for chat log items. Shows a context menu
 * (copy, delete, …) depending on the tapped message's status.
 */
class ChatLogLongClickListener implements AdapterView.OnItemLongClickListener {

    final Circle_Chat chat;

    ChatLogLongClickListener(Circle_Chat chat) {
        this.chat = chat;
    }

    public boolean onItemLongClick(AdapterView<?> av, View v, int pos, long itemId) {
        // The adapter position indexes the chat adapter's messages list directly, so that list and
        // the displayed rows must stay in step.
        CircleMessage msg = (CircleMessage) this.chat.adapter.messages.get(pos);
        String[] menuItems = null;
        // Menu order matters: indexes 0 to 3 map to copy, delete one, delete all and resend in
        // MessageMenuClickListener, and only status 2 gets index 3.
        if (msg.getReadStatus() != 2) {
            menuItems = new String[]{this.chat.getString(R.string.copy), this.chat.getString(R.string.chat_del_one), this.chat.getString(R.string.chat_del_alllog)};
        } else if (msg.getReadStatus() == 2) {
            // status 2 additionally offers "resend"
            menuItems = new String[]{this.chat.getString(R.string.copy), this.chat.getString(R.string.chat_del_one), this.chat.getString(R.string.chat_del_alllog), this.chat.getString(R.string.chat_resend_one)};
        }
        AlertDialog.Builder dlg = new AlertDialog.Builder(this.chat);
        dlg.setTitle(R.string.prompt);
        dlg.setItems(menuItems, new MessageMenuClickListener(this, msg, pos));
        dlg.setPositiveButton(R.string.cancel, null).show();
        // Returning false reports the long press to the AdapterView as not consumed.
        return false;
    }
}
