package cn.beldano.umlx.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.umlx.card.Toaster;

/**
 * Click handler that places a call from the card screen. It chooses between the app's own call
 * flow and a plain system phone call, going by whether a user id is known and by app.loginState.
 */
class CallClickListener implements View.OnClickListener {
    private final String number;
    private final int contactId;
    final LXMultiCardPersonalCard card;

    CallClickListener(LXMultiCardPersonalCard card, String number, int contactId) {
        this.card = card;
        this.number = number;
        this.contactId = contactId;
    }

    @Override
    public void onClick(View v) {

        String dialNumber = number;
        // A number containing '*' is not dialled as it stands; the contact id is used instead, as
        // a decimal string. For example, contactId 1234 gives "1234".
        if (number.contains("*")) {
            dialNumber = contactId + "";
        }

        // A positive contactId is used as the user id directly and skips the lookup. Otherwise the
        // card looks the id up from the dial number, and 0 or less ends in a plain tel: call.
        int umid = contactId > 0 ? contactId : card.getUmidByNumber(dialNumber);
        if (umid > 0) {
            // Calling one's own id only shows a toast, and nothing is dialled.
            if (umid == UMerCache.getInstance().getSelf().getUmid()) {
                Toaster.showShort(card.context, "无法呼叫自己");
            } else {
                // Only loginState 2 uses jumpToCall, which is given the card's number and
                // displayName rather than dialNumber. Any other state shows a toast and falls back
                // to a tel: intent.
                if (card.app.loginState == 2) {
                    card.app.jumpToCall(card.context,
                            card.number, card.displayName,
                            umid, 0);
                } else {
                    UiUtils.showLongToast(card.context,
                            "网络连接失败,自动转为普通电话");
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + dialNumber));
                    card.startActivity(intent);
                }
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + dialNumber));
            card.startActivity(intent);
        }
    }
}
