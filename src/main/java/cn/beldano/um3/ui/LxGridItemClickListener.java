/*
 * Maps a tap on the Lx grid at position arg2, from 0 to 7, to a screen, building each Intent on
 * the page's context. Positions 1 to 3 and 5 to 7 start through the page itself. Position 0 hands
 * a Personal_Card intent to MultiCardLauncher, and position 4 starts ConfigEnterpriseActivity1
 * through the context. Positions outside 0 to 7 do nothing, and reordering the grid items requires
 * reordering these cases.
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

class LxGridItemClickListener implements AdapterView.OnItemClickListener {
	final MoreAppActivity_ViewPage_LX lxPage;

	LxGridItemClickListener(MoreAppActivity_ViewPage_LX lxPage) {
		this.lxPage = lxPage;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Logger.printToStdout("gridview_moreapp onItemClick tag: arg2:" + arg2);

		switch (arg2) {

		case 0:
			// The card intent carries the caller tag and path name extras. The user name, phone
			// and umid are read from MyApp and the UMerCache self record at tap time, so both must
			// be populated by then.
			Intent cardIntent = new Intent(lxPage.context, Personal_Card.class);
			cardIntent.putExtra(Personal_Card.EXTRA_TAG, "OthersActivity");
			cardIntent.putExtra("LXMultiCardPathName", "更多");
			MultiCardLauncher.startCard(lxPage.context, cardIntent,
					MyApp.instance.userName, UMerCache.getInstance().getSelf()
							.getPhone(), UMerCache.getInstance().getSelf().getUmid());
			break;
		case 1:
			Intent intent5 = new Intent(lxPage.context,
					UMSystemSetting_New.class);
			lxPage.startActivity(intent5);
			break;
		case 2:
			Intent intent6 = new Intent(lxPage.context, FlowStatActivity2.class);
			lxPage.startActivity(intent6);
			break;
		case 3:
			Intent intent8 = new Intent(lxPage.context, FeedBackActivity.class);
			lxPage.startActivity(intent8);
			break;
		case 4:
			Intent intent1 = new Intent(lxPage.context,
					ConfigEnterpriseActivity1.class);
			// The type extra is true, and this screen is started through the context rather than
			// through the page like the others.
			intent1.putExtra("type", true);
			lxPage.context.startActivity(intent1);
			break;
		case 5:
			Intent intent7 = new Intent(lxPage.context, UmRecommend.class);
			lxPage.startActivity(intent7);
			break;
		case 6:
			Intent intent9 = new Intent(lxPage.context,
					UMQRCodeDownload.class);
			lxPage.startActivity(intent9);
			break;
		case 7:
			Intent intent10 = new Intent(lxPage.context, AboutActivity.class);
			lxPage.startActivity(intent10);
			break;
		}

	}
}
