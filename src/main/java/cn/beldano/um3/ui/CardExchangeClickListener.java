/*
 * Sends a card-exchange request to the UM user shown on Personal_Card and records it locally. It
 * checks the account state and the user's name first, then reads the stored card with id "0" from
 * cardDb to build the payload. It sends through personalCardProtocol, then updates or inserts the
 * apply row in ApplyMessageTable and finishes the activity.
 */
package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.data.message.ApplyMessageTable;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

class CardExchangeClickListener implements View.OnClickListener {
    final Personal_Card card;

    CardExchangeClickListener(Personal_Card card) {
        this.card = card;
    }

    @Override
    public void onClick(View arg0) {
        int accountState = UiUtils.getAccountState();
        // Account states 1 and 2 each have their own toast; any other non-zero state shows an
        // empty toast and still stops here.
        if (accountState != 0) {
            String tip = "";
            if (accountState == 1) {
                tip = "您还没有验证手机号，不能交换名片";
            } else if (accountState == 2) {
                tip = "您还没有设置您的名字，不能交换名片";
            }
            UiUtils.showShortToast(this.card.context, tip);
            return;
        }
        // Only cards with a positive umid can be exchanged; all others fall through to the non-UM
        // toast at the end.
        if (this.card.umid > 0) {
            if (this.card.app.userName == null || this.card.app.userName.length() == 0) {
                UiUtils.showShortToast(this.card.context, "个人名片姓名未设置");
                return;
            }
            // cardDb is opened just for this read and closed right after it.
            this.card.cardDb.open();
            PersonalInfor vCard = this.card.cardDb.getInfor("0");
            this.card.cardDb.close();
            String province = "";
            String city = "";
            String insType = "0";
            if (vCard != null) {
                // The receiver reads the third and fourth fields as position and company.
                province = vCard.getPosition();
                city = vCard.getCompany();
                insType = vCard.getInsType();
            }
            // The payload is four colon-joined fields, e.g. userName "Tom", insType "2", position
            // "Dev" and company "Co" give "Tom:2:Dev:Co".
            String position = String.valueOf(this.card.app.userName) + ":" + insType + ":" + province + ":" + city;
            this.card.app.personalCardProtocol.sendPersonalCardMessage(this.card.umid, 1, this.card.app.messageId, position, "", 0);
            // sendPersonalCardMessage got the value before this increment. The local record below stores the
            // incremented one, e.g. 7 sent and 8 stored.
            this.card.app.messageId++;
            long now = System.currentTimeMillis();
            String introduction = this.card.views.nameView.getText().toString();
            String sextype = "0";
            // The gender from staffBean, or "0" when there is none, is appended to the shown name,
            // e.g. "Tom:1".
            if (this.card.staffBean != null) {
                sextype = String.valueOf(this.card.staffBean.getGender());
                Logger.printToStdout("strangerinfor tosex:" + sextype);
            }
            String bigContent = String.valueOf(introduction) + ":" + sextype;
            ApplyMessageTable applyTable = new ApplyMessageTable(this.card.context);
            applyTable.open();
            // An existing apply row for this umid is updated in place, so repeated requests reuse
            // it; otherwise a new row is inserted.
            int applyId = applyTable.findApplyIdByType(this.card.umid, -1, 0);
            Logger.printToStdout("===============key:" + applyId);
            if (applyId != -1) {
                Logger.printToStdout("===============updatePersoncardApplyForLocal result:"
                        + applyTable.updateApplyById(introduction, bigContent, applyId, sextype, now, -1, this.card.app.messageId));
            } else {
                applyTable.insertApply(now, position, new StringBuilder(String.valueOf(this.card.umid)).toString(), this.card.umid, introduction, 0, -1, 0, 0, sextype, this.card.app.messageId, "", 0, 0, "", "");
            }
            // release pairs with the open above and runs on both the update and insert paths.
            applyTable.release();
            UiUtils.showShortToast(this.card.context, "名片申请已发送");
            // The card closes only after a request has been sent and stored.
            this.card.finish();
            return;
        }
        UiUtils.showShortToast(this.card.context, "非UM用户，无法交换名片");
    }
}
