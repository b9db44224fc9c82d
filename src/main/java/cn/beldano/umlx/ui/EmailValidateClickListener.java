/*
 * Opens an email to the address shown on the card when it is a real address, and otherwise warns
 * about its format.
 */
package cn.beldano.umlx.ui;

import android.view.View;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

class EmailValidateClickListener implements View.OnClickListener {
    final LXMultiCardPersonalCard card;

    EmailValidateClickListener(LXMultiCardPersonalCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        try {
            String email = this.card.holder.value4.getText().toString();
            Logger.printToStdout("email:" + email);
            // The placeholder "未设置" skips sending. After that, only text that fails isEmailFormat
            // gets a toast, so text that passes it but fails isEmailAddress does nothing. Any
            // exception is printed and swallowed.
            if(!"未设置".equals(email) && StringUtils.isEmailAddress(email)) {
                NetworkUtil.sendEmail(this.card.context, email);
            } else if(!StringUtils.isEmailFormat(email)) {
                UiUtils.showShortToast(this.card.context, "Email格式不正确！");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
