/*
 * Applies results posted for a personal card, dispatching on msg.what. Codes 2 to 4 only show
 * toasts. Codes 1, 5, 6 and 7 update the verification field, the stored personal info, the
 * contact-entry details or the avatar. Code 8 opens a call or a message to the queried user by
 * callbackType; any other code is logged as an error.
 */
package cn.beldano.umlx.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

class PersonalCardHandler extends Handler {

     final LXMultiCardPersonalCard card;

	PersonalCardHandler(LXMultiCardPersonalCard card) {
		this.card = card;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			// Shows msg.obj, after stripPendingSuffix, underlined with a small blue tap-to-verify
			// hint, and shows arg2 as the UM id.
			card.holder.value2.setText(Html.fromHtml("<u>"+card.stripPendingSuffix(msg.obj.toString())+"</u>" +
					"<font color=\"#3492ce\" size=\"9\">&nbsp;(点击验证)</font>"));
			card.holder.umidText.setText("UM:"+msg.arg2);
			break;
		case 2:
			UiUtils.showShortToast(card.context, card.getString(R.string.
					set_reply_prompt));
			break;
		case 3:
			UiUtils.showShortToast(card.context, "不需要获取");
			break;
		case 4:
			UiUtils.showShortToast(card.context, "获取出错");
			break;
		case 5:
			// Replaces the record stored under umid "0" with card.personalInfor, then redraws the
			// card; the DAO is opened and closed around both writes.
			if (card.personalInfor != null) {
				card.personalInforDao.open();
				card.personalInforDao.deleteByUmid("0");
				card.personalInforDao.insert(card.personalInfor,0);
				card.personalInforDao.close();
				card.refreshViews();
			}
			break;
		case 6:
			if (card.contactEntry != null) {

				card.holder.nameText.setText(card.contactEntry.getName());
				card.holder.avatar.setName(card.contactEntry.getName(), 48f);
				card.holder.lbsText.setText(card.contactEntry.getDepartment());
				card.holder.value1.setText(card.contactEntry.getCompany());
				card.holder.value2.setText(card.contactEntry.getMobile());
				card.setSexBackground("" + card.contactEntry.getGender());
				card.show(card.holder.sexText);
				card.holder.signatureText.setText("签名未设置");
			}
			break;
		case 7:
			final Bitmap bitmap = (Bitmap) msg.obj;

			if (bitmap != null) {
				// Saves and caches the bitmap under the card's umid. The avatar uses the loader's
				// copy, or the received bitmap when the loader returns null.
				MyApp.saveHeaderIcon(card.umid + "", bitmap);
				card.app.iconLoader.putIcon(card.umid + "", bitmap);
				Bitmap b = card.app.iconLoader.getIcon(card.umid);
				if (b != null) {
					card.holder.avatar.setBitmap(b);
				} else {
					card.holder.avatar.setBitmap(bitmap);
				}
			}

			break;
		case 8:

			if (card.statusUser != null) {
				Logger.printToStdout("case8 queryUmidUser.defaultUmer().key():"+card.statusUser.defaultUmer().key()
				+" queryUmidUser.name():"+card.statusUser.name()+" queryUmidUser.defaultUmer().UMId():"
				+card.statusUser.defaultUmer().UMId());

				if (card.callbackType == 0) {

					card.app.jumpToCall(card.context, card.statusUser.defaultUmer().key(),
							card.statusUser.name(), card.statusUser.defaultUmer().UMId(),0);
				} else if (1 ==card.callbackType) {
					card.app.jumpToMessage(card.context, card.statusUser.defaultUmer().key(),
							card.statusUser.name(), card.statusUser.defaultUmer().UMId(),0,"名片");
				}
			// Clearing the user and setting callbackType to -1 means a second code 8 without a new
			// query only logs an error.
			card.statusUser = null;
			card.callbackType = -1;
			} else {
				Logger.error("queryUmidUser  null");
			}
			break;

		default:
			Logger.error("personal_card handleMessage msg what invalid");
			break;
		}

	}
}
