/*
 * Sends mail to the address in value4View through NetworkUtil.sendEmail, but only when
 * StringUtils.isEmail accepts it and it is not the placeholder "未设置".
 */
package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

class CardEmailClickListener implements View.OnClickListener {
    final Personal_Card card;

    CardEmailClickListener(Personal_Card card) {
        this.card = card;
    }

    @Override
    public void onClick(View arg0) {
        try {
            String email = this.card.views.value4View.getText().toString();
            Logger.printToStdout("email:" + email);
            if (!"未设置".equals(email) && StringUtils.isEmail(email)) {
                NetworkUtil.sendEmail(this.card.context, email);
            } else if (!StringUtils.isEmpty(email)) {
                UiUtils.showShortToast(this.card.context, "Email格式不正确！");
            }
        } catch (Exception e) {
            // Any exception from reading the view or sending is printed and otherwise ignored.
            e.printStackTrace();
        }
    }
}
