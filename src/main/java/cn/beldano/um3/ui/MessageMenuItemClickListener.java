/*
 * Popup menu on the message screen. Each tap first dismisses the menu. Row 0 then opens
 * EnterpriseMultiSelect with the extra mode set to 0, and row 1 opens CreateMessageActivity_New1.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.ui.enterprise.EnterpriseMultiSelect;

class MessageMenuItemClickListener implements AdapterView.OnItemClickListener {
    final MessageActivity activity;

    MessageMenuItemClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int index, long arg3) {
        // The menu is dismissed before the index is checked, so it closes on every tap, including
        // taps on rows that start nothing.
        activity.popupMenu.dismiss();
        Intent intent = null;
        switch (index) {
            case 0:
            {
                intent = new Intent();
                intent.setClass(activity.context, EnterpriseMultiSelect.class);
                intent.putExtra("mode", 0);
            }
            break;
            case 1:
            {
                intent = new Intent();
                intent.setClass(activity.context, CreateMessageActivity_New1.class);
            }
            break;
        }
        // Any other index leaves intent null, so the menu just closes without starting an
        // activity.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
