/*
 * Maps a tap on MoreApp_AlumniRecord's menu grid to one screen for each position from 0 to 7. A
 * position outside that range matches no case and does nothing, and no position here checks
 * activation or login.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.enterprise.ConfigEnterpriseActivity1;
import cn.beldano.umlx.card.MultiCardLauncher;

class AlumniRecordMenuClickListener implements AdapterView.OnItemClickListener {
	final MoreApp_AlumniRecord activity;
	
	AlumniRecordMenuClickListener(MoreApp_AlumniRecord activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Logger.printToStdout("gridview_moreapp onItemClick tag: arg2:" + arg2);

		switch (arg2) {

		case 0:
			// Position 0 opens ConfigEnterpriseActivity1 with type set to true and starts it
			// through the context rather than the activity.
			Intent i3 = new Intent(activity.context, ConfigEnterpriseActivity1.class);
			i3.putExtra("type", true);
			activity.context.startActivity(i3);

			break;

		case 1:// 商务名片
			Intent i = new Intent(
					activity.context,
					Personal_Card.class);
			// EXTRA_TAG names the caller as OthersActivity and LXMultiCardPathName carries the
			// path label; the intent is handed to MultiCardLauncher instead of being started here.
			i.putExtra(Personal_Card.EXTRA_TAG, "OthersActivity");
			i.putExtra("LXMultiCardPathName", "更多");
			// Needs a self entry in UMerCache. The card gets MyApp's user name plus that entry's
			// phone and umid.
			MultiCardLauncher.startCard(activity.context, i,
					MyApp.instance.userName, UMerCache.getInstance()
					.getSelf().getPhone(), UMerCache
					.getInstance().getSelf().getUmid());

			break;

		case 2:// 系统设置
			// Positions 2 to 7 each start one screen with no extras.
			Intent i1 = new Intent(activity.context, UMSystemSetting_New.class);
			activity.startActivity(i1);

			break;

		case 3:
			Intent i_ = new Intent(activity.context, FlowStatActivity2.class);
			activity.startActivity(i_);
			break;

		case 4:
			Intent i2 = new Intent(activity.context, UmRecommend.class);
			activity.startActivity(i2);

			break;
		case 5:
			Intent i5 = new Intent(activity.context, FeedBackActivity.class);
			activity.startActivity(i5);

			break;
		case 6:

			Intent i6 = new Intent(activity.context,
					UMQRCodeDownload.class);
			activity.startActivity(i6);
			break;

		case 7:
			Intent ab = new Intent(activity.context,AboutActivity.class);
			activity.startActivity(ab);
			break;
		}
	}
}
