/*
 * Handles a pick in the call-choice dialog opened from Personal_Card. It closes the dialog, then
 * calls through the app's jumpToCall, shows the temporary-user view, or falls back to a plain
 * phone call. Which route runs depends on the item's visible flag, its position and whether the
 * app's loginState is 2.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.adapter.CallSelectItem;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.CallSelectDialog;

class CardCallItemListener implements AdapterView.OnItemClickListener {
    private final CallSelectDialog popup;
    private final String phone;
    final Personal_Card card;

    CardCallItemListener(Personal_Card ctx, CallSelectDialog callSelectPopup, String phone) {
        this.card = ctx;
        this.popup = callSelectPopup;
        this.phone = phone;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
        this.popup.dismiss();
        CallSelectItem item = (CallSelectItem) parent.getAdapter().getItem(position);
        if (item != null && item.getText().length() > 0) {
            // Any text with "*" is replaced by the card's umid, e.g. "12**34" on a card with umid
            // 5012 becomes "5012".
            if (item.getText().contains("*")) {
                item.setText(String.valueOf(this.card.umid));
            }
            if (item.isVisible() && this.card.app.loginState == 2) {
                this.card.app.jumpToCall(this.card.context, item.getText(), this.phone, item.getLevel(), 0);
            } else if (!item.isVisible() && this.card.app.loginState == 2) {
                // For a hidden item, position 1 still calls through the app; any other position
                // shows the temporary user and records pendingAction 0, the value
                // CardDialNumberListener also uses for a call.
                if (position == 1) {
                    this.card.app.jumpToCall(this.card.context, item.getText(), this.phone, item.getLevel(), 0);
                    return;
                }
                this.card.showTempUser(this.phone, item.getText());
                this.card.pendingAction = 0;
            } else {
                UiUtils.showLongToast(this.card.context, "网络连接失败,自动转为普通电话");
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + item.getText()));
                this.card.startActivity(intent);
            }
        }
    }
}
