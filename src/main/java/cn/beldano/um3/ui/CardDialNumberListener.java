/*
 * Acts on the call-or-message dialog for a number on Personal_Card. The mode given at construction
 * picks the source view (value2View for modes 0 and 3, value3View otherwise) and changes the
 * fallbacks. The number is then mapped to a umid, where non-zero means a UM user. Those users go
 * through jumpToCall or jumpToMessage. Other numbers are dialed normally or passed to
 * showTempUser, with pendingAction recording the requested action.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

class CardDialNumberListener implements DialogInterface.OnClickListener {
    private final int mode;
    final Personal_Card card;

    CardDialNumberListener(Personal_Card card, int mode) {
        this.card = card;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String number;
        if (this.mode == 0 || this.mode == 3) {
            number = this.card.views.value2View.getText().toString();
        } else {
            number = this.card.views.value3View.getText().toString();
        }
        int umidByNumber = this.card.getUmidByNumber(number);
        // Only mode 0 falls back to the card's umid for an unmatched number, e.g. a lookup of 0 on
        // a card with umid 5012 becomes a UM call to 5012.
        if (this.mode == 0 && umidByNumber == 0 && this.card.umid > 0) {
            umidByNumber = this.card.umid;
        }
        // A number containing "*" is replaced by the card's umid, which then serves as both the
        // number and the target umid.
        if (number.contains("*")) {
            number = new StringBuilder(String.valueOf(this.card.umid)).toString();
            umidByNumber = this.card.umid;
        }
        boolean isUmcall = umidByNumber != 0;
        String name = this.card.views.nameView.getText().toString();
        // which == 0: call, which == 1: message
        switch (which) {
            case 0: {
                // Even for a UM target, nothing happens unless StringUtils.isPhoneNumber accepts
                // the number.
                if (isUmcall && this.card.app.loginState == 2) {
                    if (StringUtils.isPhoneNumber(number)) {
                        this.card.app.jumpToCall(this.card.context, number, name, umidByNumber, 0);
                        return;
                    }
                    return;
                } else if (isUmcall && this.card.app.loginState != 2) {
                    if (StringUtils.isPhoneNumber(number)) {
                        UiUtils.showLongToast(this.card.context, "网络连接失败，自动转为普通电话");
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                        this.card.startActivity(intent);
                        return;
                    }
                    return;
                } else if (!isUmcall && StringUtils.isPhoneNumber(number)) {
                    if (this.mode == 1) {
                        if (StringUtils.isPhoneNumber(number)) {
                            this.card.app.jumpToCall(this.card.context, number, name, umidByNumber, 0);
                            return;
                        }
                        return;
                    }
                    this.card.showTempUser(name, number);
                    this.card.pendingAction = 0;
                    return;
                } else {
                    return;
                }
            }
            case 1:
                if (isUmcall) {
                    this.card.app.jumpToMessage(this.card.context, number, name, umidByNumber, 0, "");
                    return;
                } else if (this.mode == 3) {
                    UiUtils.showLongToast(this.card.context, "对方不是UMcall用户，电话号码不完整，无法发送短信...");
                    return;
                } else if (this.mode == 1) {
                    this.card.app.jumpToMessage(this.card.context, number, name, umidByNumber, 0, "");
                    return;
                } else {
                    // Other modes defer the message through the temporary-user view, marking
                    // pendingAction 1.
                    this.card.showTempUser(name, number);
                    this.card.pendingAction = 1;
                    return;
                }
            default:
                return;
        }
    }
}
