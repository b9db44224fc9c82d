package cn.beldano.umlx.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

/**
 * Applies results to the personal card on the handler's thread, chosen by msg.what 1–8; any other
 * value is logged.
 */
class PersonalCardHandler extends Handler {

     final LXMultiCardPersonalCard card;

	PersonalCardHandler(LXMultiCardPersonalCard card) {
		this.card = card;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			// msg.obj holds the account and msg.arg2 the UM number.
			card.views.accountText.setText(Html.fromHtml("<u>"+card.formatAccount(msg.obj.toString())+"</u>" +
					"<font color=\"#3492ce\" size=\"9\">&nbsp;(点击验证)</font>"));
			card.views.umText.setText("UM:"+msg.arg2);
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
			// Replaces the stored record keyed "0" with the pending one, then reloads the list.
			if (card.pendingRecord != null) {
				card.store.open();
				card.store.delete("0");
				card.store.insert(card.pendingRecord,0);
				card.store.close();
				card.reloadRecords();
			}
			break;
		case 6:
			if (card.profile != null) {

				card.views.nameText.setText(card.profile.getName());
				card.views.avatarView.setTextAvatar(card.profile.getName(), 48f);
				card.views.descText.setText(card.profile.getDescription());
				card.views.remarkText.setText(card.profile.getRemark());
				card.views.accountText.setText(card.profile.getAccount());
				card.refreshProfile();
				card.showSignAndIntro("" + card.profile.getIntro());
				card.views.signatureText.setText("签名未设置");
			}
			break;
		case 7:
			final Bitmap bitmap = (Bitmap) msg.obj;

			// Saves and caches the new avatar, then shows the cached copy, or the received bitmap
			// if the cache returns none.
			if (bitmap != null) {
				MyApp.saveHeaderIcon(card.umid + "", bitmap);
				card.app.iconLoader.putIcon(card.umid + "", bitmap);
				Bitmap b = card.app.iconLoader.getIcon(card.umid);
				if (b != null) {
					card.views.avatarView.setAvatar(b);
				} else {
					card.views.avatarView.setAvatar(bitmap);
				}
			}

			break;
		case 8:

			if (card.queryUmidUser != null) {
				Logger.printToStdout("case8 queryUmidUser.defaultUmer().key():"+card.queryUmidUser.defaultUmer().key()
				+" queryUmidUser.name():"+card.queryUmidUser.name()+" queryUmidUser.defaultUmer().UMId():"
				+card.queryUmidUser.defaultUmer().UMId());

				// callbackType 0 opens a call and 1 opens a message. The user and type are then
				// reset to null and -1 so a result is used only once.
				if (card.callbackType == 0) {

					card.app.jumpToCall(card.context, card.queryUmidUser.defaultUmer().key(),
							card.queryUmidUser.name(), card.queryUmidUser.defaultUmer().UMId(),0);
				} else if (1 ==card.callbackType) {
					card.app.jumpToMessage(card.context, card.queryUmidUser.defaultUmer().key(),
							card.queryUmidUser.name(), card.queryUmidUser.defaultUmer().UMId(),0,"名片");
				}
			card.queryUmidUser = null;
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
