/*
 * Acts on the choice made in the call-or-message dialog. It reads a number from the card and
 * resolves its UM id. It then opens the app's call or message screen, places a plain phone call,
 * or asks the card for the contact's status, storing in callbackType which action to resume.
 */
package cn.beldano.umlx.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

class CallOrSmsDialogListener implements DialogInterface.OnClickListener {
    final LXMultiCardPersonalCard card;
    /**
     * Types 0 and 3 read value2 and every other type reads value3; type 0 borrows the card's umid,
     * type 1 skips the status query, and type 3 blocks messaging non-users.
     */
    private final int type;

    CallOrSmsDialogListener(LXMultiCardPersonalCard card, int type) {
        this.card = card;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String number;
        if(this.type != 0 && this.type != 3) {
            number = this.card.holder.value3.getText().toString();
        } else {
            number = this.card.holder.value2.getText().toString();
        }

        int targetUmid = this.card.getUmidByNumber(number);
        // A lookup result of 0 counts as a non-user; e.g. type 0 with an unknown number and card
        // umid 5 treats the contact as umid 5.
        if(this.type == 0 && targetUmid == 0 && this.card.umid > 0) {
            targetUmid = this.card.umid;
        }

        // a masked number falls back to the card's UM id
        if(number.contains("*")) {
            number = this.card.umid + "";
            targetUmid = this.card.umid;
        }

        boolean isUmUser;
        if(targetUmid != 0) {
            isUmUser = true;
        } else {
            isUmUser = false;
        }

        String name = this.card.holder.nameText.getText().toString();
        switch(which) {
            case 0:
                // Call: a UM user at login state 2 goes to the in-app call only if the number
                // passes the phone-number check.
                if(isUmUser && this.card.app.loginState == 2) {
                    if(StringUtils.isPhoneNumber(number)) {
                        this.card.app.jumpToCall(this.card.context, number, name, targetUmid, 0);
                        return;
                    }
                } else {
                    if(!isUmUser || this.card.app.loginState == 2) {
                        // Non-users with a valid number dial in-app for type 1; other types query
                        // the status and set callbackType 0 for a pending call.
                        if(!isUmUser && StringUtils.isPhoneNumber(number)) {
                            if(this.type == 1) {
                                if(StringUtils.isPhoneNumber(number)) {
                                    this.card.app.jumpToCall(this.card.context, number, name, targetUmid, 0);
                                    return;
                                }
                            } else {
                                this.card.requestUserStatus(name, number);
                                this.card.callbackType = 0;
                                return;
                            }
                        }

                        return;
                    }

                    // A UM user at any other login state gets a toast and a system ACTION_CALL
                    // intent for a valid number.
                    if(StringUtils.isPhoneNumber(number)) {
                        UiUtils.showLongToast(this.card.context, "网络连接失败，自动转为普通电话");
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                        this.card.startActivity(intent);
                        return;
                    }
                }
                break;
            case 1:
                // Message: UM users go straight to messaging; for non-users, type 3 only gets a
                // toast, type 1 messages anyway, and other types query the status with
                // callbackType 1.
                if(isUmUser) {
                    this.card.app.jumpToMessage(this.card.context, number, name, targetUmid, 0, "名片");
                    return;
                }

                if(this.type == 3) {
                    UiUtils.showLongToast(this.card.context, "对方不是UMcall用户，电话号码不完整，无法发送短信...");
                    return;
                }

                if(this.type == 1) {
                    this.card.app.jumpToMessage(this.card.context, number, name, targetUmid, 0, "名片");
                    return;
                }

                this.card.requestUserStatus(name, number);
                this.card.callbackType = 1;
            default:
        }
    }
}
