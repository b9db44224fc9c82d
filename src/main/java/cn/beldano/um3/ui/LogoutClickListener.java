/*
 * Logout confirmation handler for the card screen. It strips status suffixes from the user's own
 * phone number and keeps it as a backup, both in the app object and in the UM2config preferences.
 * It then sends a close-TCP request, clears and reloads settings, and stops the service. Finally
 * it starts the activation screen in reactivation mode and zeroes the cached umid.
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.service.UMService;

class LogoutClickListener implements DialogInterface.OnClickListener {

	final Personal_Card card;

	LogoutClickListener(Personal_Card card) {
		this.card = card;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		String phonenum = UMerCache.getInstance().getSelf().getPhone();
		// A number stored with the pending-verification suffix or the parenthesised rebind suffix
		// is reduced to the text without that suffix.
		phonenum = phonenum.replace("(待验证)", "").replace(
				"(" + card.getString(R.string.rebind_phonenum) + ")", "");
		card.app.phoneNumberBackup = phonenum;
		UMerCache.getInstance().getSelf().getUmid();
		MyApp.instance.closeTcpProtocol.sendCloseTcp();
		card.app.clearSettings(card.context);
		card.app.loadSettings(card.context);
		// loginState is reset only when a service instance exists; otherwise it keeps its value.
		if (UMService.instance != null) {
			UMService.instance.stopHeartbeat();
			UMService.instance.stopSelf();
			card.app.loginState = 0;
		}

		SharedPreferences sp = card.context.getSharedPreferences(
				"UM2config", Context.MODE_PRIVATE);
		Editor spEd = sp.edit();

		spEd.putString("phoneNumBack", phonenum);

		spEd.commit();

		Intent actIntent = new Intent(card.context,
				ActivateMainActivity.class);
		actIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		card.app.isActivated = false;
		card.app.isReactivating = true;
		card.startActivity(actIntent);

		UMerCache.getInstance().getSelf()
				.setUmid(0);
	}
}
