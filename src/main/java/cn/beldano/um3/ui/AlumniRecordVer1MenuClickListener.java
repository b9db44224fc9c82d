/*
 * Turns a tap on MoreApp_AlumniRecord_Ver1's menu grid into an action. Positions 0 to 8 call the
 * activity's own methods, and positions 9 to 14 build an intent and start a screen here. Gating
 * reads only app.isActivated, and no position checks an enterprise login.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.umlx.ui.login.LXActivityLogin;
import cn.beldano.umlx.ui.notepad.LXActivityNotePad;

/**
 * Positions 0–14 map to activity actions in grid order, and any later position is ignored. Flow
 * statistics, the cloud address book and the cloud notepad check activation first.
 */
class AlumniRecordVer1MenuClickListener implements AdapterView.OnItemClickListener {
	final MoreApp_AlumniRecord_Ver1 activity;
	
	AlumniRecordVer1MenuClickListener(MoreApp_AlumniRecord_Ver1 activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Logger.printToStdout("gridview_moreapp onItemClick tag: arg2:" + arg2);

		switch (arg2) {
		case 0:
			activity.openNetworkConfig();
			break;
		case 1:
			activity.openBusinessCard();
			break;
		case 2:
			activity.openSystemSetting();
			break;
		case 3:
			if(activity.app.isActivated){
				activity.openFlowStat();
			}else{
				// Without activation only a short toast appears and no screen opens; positions 9
				// and 10 use the same toast text.
				UiUtils.showShortToast(activity.context, "本功能必须激活才能使用");
			}
			break;
		case 4:
			activity.openFavoriteFiles();
			break;
		case 5:
			activity.openQRCodeDownload();
			break;
		case 6:
			activity.openFeedback();
			break;
		case 7:
			activity.clearTempFiles();
			break;
		case 8:
			activity.openAbout();
			break;
		case 9:
			if(activity.app.isActivated){
				activity.startActivity(new Intent(activity.context, AddressBook_Internet.class));
			}else{
				UiUtils.showShortToast(activity.context, "本功能必须激活才能使用");
			}
			break;
		case 10:
			if(activity.app.isActivated){
				// Position 10 starts the notepad through the context, while positions 9 and 11 to
				// 14 call startActivity on the activity.
				activity.context.startActivity(new Intent(activity.context, LXActivityNotePad.class));
			}else{
				UiUtils.showShortToast(activity.context, "本功能必须激活才能使用");
			}
			break;
		case 11:
			activity.startActivity(new Intent(activity.context, HelpActivity.class));
			break;
		case 12:
			activity.startActivity(new Intent(activity.context, UmRecommend.class));
			break;
		case 13:
			activity.startActivity(new Intent(activity.context, MoreApp_UmTax.class));
			break;
		case 14:
			// Position 14 opens LXActivityLogin without any activation check.
			activity.startActivity(new Intent(activity.context, LXActivityLogin.class));
			break;
		}
	}
}
