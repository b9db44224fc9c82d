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

/**
 * Maps a grid position to a screen. Case numbers must follow the order of the grid items;
 * positions above 9 do nothing.
 */
class MoreAppItemClickListener implements AdapterView.OnItemClickListener {
	final MoreAppActivity activity;

	MoreAppItemClickListener(MoreAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Logger.printToStdout("onItemClick tag: arg2:" + arg2);

		switch (arg2) {

		case 0:

			// Case 0 starts through activity.context; the other cases call activity.startActivity.
			Intent intent1 = new Intent(activity.context, ConfigEnterpriseActivity1.class);
			intent1.putExtra("type", true);
			activity.context.startActivity(intent1);

			break;

		case 1:

			// The card screen opens through MultiCardLauncher with the user name, plus the umid
			// and phone of the cached self entry.
			Intent cardIntent = new Intent(activity.context, Personal_Card.class);
			cardIntent.putExtra(Personal_Card.EXTRA_TAG, "OthersActivity");
			cardIntent.putExtra("LXMultiCardPathName", "更多");

			MultiCardLauncher.startCard(activity.context, cardIntent, MyApp.instance.userName, UMerCache.getInstance().getSelf().getPhone(), UMerCache.getInstance().getSelf().getUmid());

			break;

		case 2:

			Intent intent3 = new Intent(activity.context, FileExplorerNext.class);
			// Opens the file explorer with filetag 0 and isonlycheck set to true.
			intent3.putExtra("filetag", 0);
			intent3.putExtra("isonlycheck", true);
			activity.startActivity(intent3);
			break;

		case 3:
			Intent intent4 = new Intent(activity.context, AddressBook_Internet.class);
			activity.startActivity(intent4);
			break;

		case 4:
			Intent intent5 = new Intent(activity.context, UMSystemSetting_New.class);
			activity.startActivity(intent5);
			break;

		case 5:
			Intent intent6 = new Intent(activity.context, FlowStatActivity2.class);
			activity.startActivity(intent6);
			break;

		case 6:
			Intent intent7 = new Intent(activity.context, UmRecommend.class);
			activity.startActivity(intent7);
			break;

		case 7:
			Intent intent8 = new Intent(activity.context, FeedBackActivity.class);
			activity.startActivity(intent8);
			break;

		case 8:
			Intent intent9 = new Intent(activity.context, UMQRCodeDownload.class);
			activity.startActivity(intent9);
			break;

		case 9:
			Intent intent10 = new Intent(activity.context, AboutActivity.class);
			activity.startActivity(intent10);
			break;
		}

	}
}
