/*
 * Turns a tap on the MoreAppActivity grid at position arg2, from 0 to 9, into starting the
 * matching screen, each Intent built on the activity's context. Screens are chosen purely by
 * index, so the grid's item order must match these cases. Position 0 starts through the context,
 * position 1 through MultiCardLauncher, and the rest through the activity.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.enterprise.ConfigEnterpriseActivity1;
import cn.beldano.um3.ui.message.FileExplorerNext;
import cn.beldano.umlx.card.MultiCardLauncher;

class MoreAppItemClickListener implements AdapterView.OnItemClickListener {
	final MoreAppActivity activity;

	MoreAppItemClickListener(MoreAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Logger.printToStdout("onItemClick tag: arg2:" + arg2);

		// A position past 9 matches no case and the tap is ignored.
		switch (arg2) {

		case 0:

			// Unlike the pager grid, position 0 goes straight to ConfigEnterpriseActivity1 with
			// type true and never checks whether the enterprise is already logged in.
			Intent enterpriseIntent = new Intent(activity.context, ConfigEnterpriseActivity1.class);
			enterpriseIntent.putExtra("type", true);
			activity.context.startActivity(enterpriseIntent);

			break;

		case 1:

			// The card screen gets the caller tag and path name extras, plus the current user's
			// name, phone and umid read from MyApp and the UMerCache self record at tap time.
			Intent cardIntent = new Intent(activity.context, Personal_Card.class);
			cardIntent.putExtra(Personal_Card.EXTRA_TAG, "OthersActivity");
			cardIntent.putExtra("LXMultiCardPathName", "更多");

			MultiCardLauncher.startCard(activity.context, cardIntent, MyApp.instance.userName, UMerCache.getInstance().getSelf().getPhone(), UMerCache.getInstance().getSelf().getUmid());

			break;

		case 2:

			// The file explorer is opened with filetag 0 and isonlycheck true, the same extras the
			// pager grid uses.
			Intent explorerIntent = new Intent(activity.context, FileExplorerNext.class);
			explorerIntent.putExtra("filetag", 0);
			explorerIntent.putExtra("isonlycheck", true);
			activity.startActivity(explorerIntent);
			break;

		case 3:
			Intent addressBookIntent = new Intent(activity.context, AddressBook_Internet.class);
			activity.startActivity(addressBookIntent);
			break;

		case 4:
			Intent settingIntent = new Intent(activity.context, UMSystemSetting_New.class);
			activity.startActivity(settingIntent);
			break;

		case 5:
			Intent flowStatIntent = new Intent(activity.context, FlowStatActivity2.class);
			activity.startActivity(flowStatIntent);
			break;

		case 6:
			Intent recommendIntent = new Intent(activity.context, UmRecommend.class);
			activity.startActivity(recommendIntent);
			break;

		case 7:
			Intent feedbackIntent = new Intent(activity.context, FeedBackActivity.class);
			activity.startActivity(feedbackIntent);
			break;

		case 8:
			// The QR-code download screen sits at 8 in this grid, which pushes About to 9.
			Intent qrCodeIntent = new Intent(activity.context, UMQRCodeDownload.class);
			activity.startActivity(qrCodeIntent);
			break;

		case 9:
			Intent aboutIntent = new Intent(activity.context, AboutActivity.class);
			activity.startActivity(aboutIntent);
			break;
		}

	}
}
