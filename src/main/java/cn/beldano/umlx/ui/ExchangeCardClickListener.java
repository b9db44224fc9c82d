/*
 * Sends a business-card exchange request to the UM user shown on the card and records it locally.
 * It requires login state 2, account state 0 and a card umid above 0. The payload comes from the
 * user's own profile (role "0") and is sent through the app's card protocol. It then inserts or
 * updates a row in the apply-message table and finishes the card screen.
 */
package cn.beldano.umlx.ui;

import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.data.message.ApplyMessageTable;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

class ExchangeCardClickListener implements View.OnClickListener {
    final LXMultiCardPersonalCard card;

    ExchangeCardClickListener(LXMultiCardPersonalCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        if(this.card.app.loginState != 2) {
            UiUtils.showShortToast(this.card.context, this.card.getString(R.string.no_net_contect));
        } else {
            // A nonzero account state blocks sending; states 1 and 2 have their own messages, and
            // any other value shows an empty toast.
            int accountState = UiUtils.getAccountState();
            if(accountState != 0) {
                String message = "";
                if(accountState == 1) {
                    message = "您还没有验证手机号，不能交换名片";
                } else if(accountState == 2) {
                    message = "您还没有设置您的名字，不能交换名片";
                }

                UiUtils.showShortToast(this.card.context, message);
            } else {
                int umid = this.card.umid;
                if(umid > 0) {
                    String userName = this.card.app.userName;
                    if(userName != null && userName.length() != 0) {
                        // The profile DAO is opened and closed around this single lookup. Without
                        // a stored self profile, the payload uses an empty company and position
                        // and sex "0".
                        this.card.personalInforDao.open();
                        PersonalInfor selfInfo = this.card.personalInforDao.queryByRole("0");
                        this.card.personalInforDao.close();
                        String company = "";
                        String position = "";
                        String sex = "0";
                        if(selfInfo != null) {
                            company = selfInfo.getCompany();
                            position = selfInfo.getPosition();
                            sex = selfInfo.getSex();
                        }

                        // payload: name:sex:company:position
                        String request = userName + ":" + sex + ":" + company + ":" + position;
                        // The request goes out with the current messageId, and the counter is then
                        // advanced so that the next message gets a new id.
                        this.card.app.personalCardProtocol.sendPersonalCardMessage(umid, 1, this.card.app.messageId, request, "", 0);
                        this.card.app.messageId++;
                        long now = System.currentTimeMillis();
                        String name = this.card.holder.nameText.getText().toString();
                        String toSex = "0";
                        if(this.card.contactEntry != null) {
                            toSex = this.card.contactEntry.getGender() + "";
                            Logger.printToStdout("strangerinfor tosex:" + toSex);
                        }

                        // E.g. name "A" with gender 1 gives the local apply content "A:1".
                        String applyContent = name + ":" + toSex;
                        ApplyMessageTable table = new ApplyMessageTable(this.card.context);
                        table.open();
                        // An existing apply row for this umid (key not -1) is updated in place
                        // rather than duplicated; the stored message id is the value after the
                        // increment above.
                        int key = table.findApplyKey(umid, -1, 0);
                        Logger.printToStdout("===============key:" + key);
                        if(key != -1) {
                            boolean updated = table.updatePersoncardApplyForLocal(name, applyContent, key, toSex, now, -1, this.card.app.messageId);
                            Logger.printToStdout("===============updatePersoncardApplyForLocal result:" + updated);
                        } else {
                            table.insertPersoncardApply(now, request, umid + "", umid, name, 0, -1, 0, 0, toSex, this.card.app.messageId, "", 0, 0, "", "");
                        }

                        table.close();
                        UiUtils.showShortToast(this.card.context, "名片申请已发送");
                        // After the toast the card activity finishes.
                        this.card.finish();
                    } else {
                        UiUtils.showShortToast(this.card.context, "个人名片姓名未设置");
                    }
                } else {
                    UiUtils.showShortToast(this.card.context, "非UM用户，无法交换名片");
                }
            }

        }
    }
}
