/*
 * Main-thread handler for SendPersonalCard. what=0 toasts msg.obj, what=1 runs the delayed contact
 * search for msg.obj, and what=2 is the timeout of the UM number query.
 */
package cn.beldano.um3.ui.message;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.UiUtils;

class SendCardHandler extends Handler {
    final SendPersonalCard card;

    SendCardHandler(SendPersonalCard sendPersonalCard) {
        this.card = sendPersonalCard;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                UiUtils.showShortToast(this.card.context, msg.obj.toString());
                return;
            case 1:
                this.card.contactAdapter.startSearch(msg.obj.toString(), false);
                return;
            case 2:
                UiUtils.showShortToast(this.card.context, "查询UM号超时");
                // The timeout acts only while inQuery is still set. It marks the contacts as not
                // all UM users, sends through sendAfterCheck anyway, then clears inQuery.
                if (this.card.inQuery) {
                    this.card.allUm = false;
                    this.card.sendAfterCheck();
                    this.card.inQuery = false;
                    return;
                }
                return;
            default:
                return;
        }
    }
}
