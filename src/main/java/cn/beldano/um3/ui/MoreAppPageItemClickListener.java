/*
 * Handles taps on the grid inside MoreAppActivity_ViewPage, mapping position arg2 from 0 to 8 to a
 * screen and ignoring positions past 8. Position 0 depends on the app's enterpriseLoggedIn flag.
 * The others build an Intent on the page's context and start it through the page, except position
 * 1, which goes through MultiCardLauncher with the current user's name, phone and umid.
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

class MoreAppPageItemClickListener implements AdapterView.OnItemClickListener {
	final MoreAppActivity_ViewPage viewPage;

	MoreAppPageItemClickListener(MoreAppActivity_ViewPage viewPage) {
		this.viewPage = viewPage;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Logger.printToStdout("onItemClick tag: arg2:" + arg2);

		switch (arg2) {

		case 0:
			// The flag is read at tap time, so a login finished after the grid was built is
			// honoured. When it is set, the page opens the enterprise itself. Otherwise
			// ConfigEnterpriseActivity1 starts with type true through the context.
			if (viewPage.app.enterpriseLoggedIn) {
				viewPage.openEnterprise();
			} else {
				Intent enterpriseIntent = new Intent(viewPage.context, ConfigEnterpriseActivity1.class);
				enterpriseIntent.putExtra("type", true);
				viewPage.context.startActivity(enterpriseIntent);
			}

			break;

		case 1:
			// The card intent carries the same caller tag and path name extras as the other grids,
			// and the user details come from MyApp and the UMerCache self record.
			Intent cardIntent = new Intent(viewPage.context, Personal_Card.class);
			cardIntent.putExtra(Personal_Card.EXTRA_TAG, "OthersActivity");
			cardIntent.putExtra("LXMultiCardPathName", "更多");
			MultiCardLauncher.startCard(viewPage.context, cardIntent, MyApp.instance.userName, UMerCache.getInstance().getSelf().getPhone(),
					UMerCache.getInstance().getSelf().getUmid());
			break;

		case 2:
			// filetag 0 and isonlycheck true match the extras MoreAppItemClickListener passes for
			// the same entry.
			Intent explorerIntent = new Intent(viewPage.context, FileExplorerNext.class);
			explorerIntent.putExtra("filetag", 0);
			explorerIntent.putExtra("isonlycheck", true);
			viewPage.startActivity(explorerIntent);
			break;

		case 3:
			Intent addressBookIntent = new Intent(viewPage.context, AddressBook_Internet.class);
			viewPage.startActivity(addressBookIntent);
			break;

		case 4:
			Intent settingIntent = new Intent(viewPage.context, UMSystemSetting_New.class);
			viewPage.startActivity(settingIntent);
			break;

		case 5:
			Intent flowStatIntent = new Intent(viewPage.context, FlowStatActivity2.class);
			viewPage.startActivity(flowStatIntent);
			break;

		case 6:
			Intent recommendIntent = new Intent(viewPage.context, UmRecommend.class);
			viewPage.startActivity(recommendIntent);
			break;

		case 7:
			Intent feedbackIntent = new Intent(viewPage.context, FeedBackActivity.class);
			viewPage.startActivity(feedbackIntent);
			break;

		// This grid has no QR-code download entry, so About is at 8 here rather than 9.
		case 8:
			Intent aboutIntent = new Intent(viewPage.context, AboutActivity.class);
			viewPage.startActivity(aboutIntent);
			break;
		}
	}
}
