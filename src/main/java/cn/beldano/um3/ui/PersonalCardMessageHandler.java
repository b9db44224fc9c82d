/*
 * Applies UI updates to Personal_Card on the looper of the thread that built the handler,
 * dispatching on message.what. Each code reads card fields (personalInfor, staffBean, tempUser,
 * pendingAction) that must already be set when the message arrives. Codes 2 to 4 only toast, 5
 * stores personalInfor under umid "0" and refreshes, 6 fills the views from staffBean, 7 caches
 * and shows an avatar bitmap, and 8 finishes a pending call or message for tempUser. Unknown codes
 * are logged as errors.
 */
package cn.beldano.um3.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

class PersonalCardMessageHandler extends Handler {
    final Personal_Card card;

    PersonalCardMessageHandler(Personal_Card card) {
        super();
        this.card = card;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // Code 1 expects obj to be the phone text and arg2 the umid; stripVerifySuffix
                // trims the number, which is then underlined and followed by a tap-to-verify hint.
                card.views.value2View.setText(Html.fromHtml("<u>" + card.stripVerifySuffix(message.obj.toString()) + "</u><font color=\"#3492ce\" size=\"9\">&nbsp;(点击验证)</font>"));
                card.views.umidView.setText("UM:" + message.arg2);
                return;
            case 2:
                UiUtils.showShortToast(card.context, card.getString(R.string.set_reply_prompt));
                return;
            case 3:
                UiUtils.showShortToast(card.context, "不需要获取");
                return;
            case 4:
                UiUtils.showShortToast(card.context, "获取出错");
                return;
            case 5:
                if (card.personalInfor != null) {
                    // The earlier record under "0" is removed before the new one is saved, both
                    // inside one transaction.
                    card.cardDb.beginTransaction();
                    card.cardDb.deleteByUmid("0");
                    card.cardDb.savePersonalInfor(card.personalInfor, 0);
                    card.cardDb.endTransaction();
                    card.refreshView();
                    return;
                }
                return;
            case 6:
                if (card.staffBean != null) {
                    card.views.nameView.setText(card.staffBean.getName());
                    card.views.iconView.setName(card.staffBean.getName(), 48.0f);
                    card.views.value2View.setText(card.staffBean.getMobile());
                    card.views.value5View.setText(card.staffBean.getDepartment());
                    card.views.value3View.setText(card.staffBean.getTelephone());
                    card.freeIconView.setVisibility(View.VISIBLE);
                    // The position value is passed as text to choose the background.
                    card.showSexBackground(String.valueOf(card.staffBean.getPosition()));
                    card.views.signatureView.setText("签名未设置");
                    return;
                }
                return;
            case 7: {
                Bitmap bitmap = (Bitmap) message.obj;
                if (bitmap != null) {
                    // The bitmap is saved to storage and to the icon cache under the umid; the
                    // cache's own copy is shown when present, else the raw bitmap.
                    MyApp.saveHeaderIcon(String.valueOf(card.umid), bitmap);
                    card.app.iconLoader.putIcon(String.valueOf(card.umid), bitmap);
                    Bitmap icon = card.app.iconLoader.getIcon(card.umid);
                    if (icon != null) {
                        card.views.iconView.setBitmap(icon);
                        return;
                    }
                    card.views.iconView.setBitmap(bitmap);
                }
                return;
            }
            case 8:
                if (card.tempUser != null) {
                    Logger.printToStdout("case8 queryUmidUser.defaultUmer().key():" + card.tempUser.defaultUmer().getKey() + " queryUmidUser.name():" + card.tempUser.getName() + " queryUmidUser.defaultUmer().UMId():" + card.tempUser.defaultUmer().getUmid());
                    // pendingAction picks the follow-up: 0 calls, 1 messages, and any other value
                    // does nothing. Both fields are reset afterwards, so a repeated code 8 only
                    // logs an error.
                    if (card.pendingAction == 0) {
                        card.app.jumpToCall(card.context, card.tempUser.defaultUmer().getKey(), card.tempUser.getName(), card.tempUser.defaultUmer().getUmid(), 0);
                    } else if (1 == card.pendingAction) {
                        card.app.jumpToMessage(card.context, card.tempUser.defaultUmer().getKey(), card.tempUser.getName(), card.tempUser.defaultUmer().getUmid(), 0, "");
                    }
                    card.tempUser = null;
                    card.pendingAction = -1;
                    return;
                }
                Logger.error("queryUmidUser  null");
                return;
            default:
                Logger.error("personal_card handleMessage msg what invalid");
                return;
        }
    }
}
