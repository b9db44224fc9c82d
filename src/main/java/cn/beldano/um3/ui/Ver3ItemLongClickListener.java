/*
 * Long-press handler for the Ver3 list that picks a delete dialog by level: -1 shows the secretary
 * dialog, 0 calls showDeleteDialog with true, and 3 calls it with false.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.Message;

class Ver3ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MessageActivity_Ver3 activity;

    Ver3ItemLongClickListener(MessageActivity_Ver3 activity) {
        this.activity = activity;
    }

    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Message msg = activity.visibleMessages.get(arg2);

        switch (msg.getLevel()) {
        case -1:
            activity.showSecretaryDeleteDialog(msg);
            return true;

        case 0:
            activity.showDeleteDialog(msg, true);
            return true;

        case 3:
            activity.showDeleteDialog(msg, false);
            return true;
        }
        // Other levels show nothing and return false, so the long press is left unconsumed.
        return false;
    }
}
