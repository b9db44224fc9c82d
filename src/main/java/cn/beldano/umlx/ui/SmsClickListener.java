/*
 * Message click handler. A known app user with app.loginState 2 switches the card's pager to page
 * 2, doing nothing if there is no pager. Every other case opens a plain SMS to the number with an
 * empty body.
 */
package cn.beldano.umlx.ui;

import android.view.View;

import cn.beldano.um3.toolKits.NetworkUtil;

class SmsClickListener implements View.OnClickListener {
    private final String number;
    private final int contactId;
    final LXMultiCardPersonalCard card;

    SmsClickListener(LXMultiCardPersonalCard card, String number, int contactId) {
        this.card = card;
        this.number = number;
        this.contactId = contactId;
    }

    @Override
    public void onClick(View v) {

        String smsNumber = number;
        // A number containing '*' is replaced by the contact id as a string. A positive contactId
        // counts as a known user without a lookup.
        if (number.contains("*")) {
            smsNumber = contactId + "";
        }
        if (contactId > 0 || card.getUmidByNumber(smsNumber) > 0) {

            if (card.app.loginState == 2) {
                if (card.viewPager != null) {
                    card.viewPager
                            .setCurrentItem(2);
                }
            } else {
                NetworkUtil.sendSms(card.context, smsNumber, "");
            }
        } else {
            NetworkUtil.sendSms(card.context, smsNumber, "");
        }
    }
}
