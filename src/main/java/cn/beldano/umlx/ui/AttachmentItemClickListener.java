/*
 * Handles taps in the chat attachment menu by list position on the shared chat activity. The
 * actions are: open grid panel 1, run an SD-card check that closes the chat menu, open the file
 * explorer, pick a personal card, or open the location screen. Positions 1 and 2 need an activated
 * number and otherwise only show a toast. In cases 2 to 4 the expression grid is hidden and
 * menuShown is cleared first, so the flag keeps matching the view.
 */
package cn.beldano.umlx.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.message.FileExplorer;
import cn.beldano.um3.ui.message.LocationFromGaodeMap;

/** 附件菜单点击 */
class AttachmentItemClickListener implements AdapterView.OnItemClickListener {

	private final LXMultiMessageDetail activity;

	AttachmentItemClickListener(LXMultiMessageDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int index, long arg3) {
		switch (index) {
		case 0:
			activity.showGridPanel(1);
			break;
		case 1:
			if (!activity.app.isActivated) {
				UiUtils.showShortToast(activity.context, "当前号码未验证，不能进行此项操作");
				return;
			}
			// 判断SDCard是否可用
			if (NetworkUtil.isSdCardAvailable()) {
				activity.dismissChatMenu();
			} else {
				UiUtils.showShortToast(activity.context, "此部分功能需要SDCard的支持");
			}
			break;
		case 2:// 发送附件
			if (!activity.app.isActivated) {
				UiUtils.showShortToast(activity.context, "当前号码未验证，不能进行此项操作");
				return;
			}
			if (activity.expressionGrid.getVisibility() == View.VISIBLE) {
				activity.expressionGrid.setVisibility(View.GONE);
				activity.menuShown = false;
			}
			// The file explorer and location screens get the same number, name and umid extras;
			// number is read from a static field of the activity, not from an instance.
			Intent intent = new Intent(activity.context, FileExplorer.class);
			intent.putExtra("number", LXMultiMessageDetail.number);
			intent.putExtra("name", activity.contactName);
			intent.putExtra("umid", activity.umid);
			activity.startActivity(intent);
			break;
		case 3:
			if (activity.expressionGrid.getVisibility() == View.VISIBLE) {
				activity.expressionGrid.setVisibility(View.GONE);
				activity.menuShown = false;
			}
			activity.openPersonalCardSelect();
			break;
		case 4: // 发送定位
			Intent locaIntent = new Intent(activity.context, LocationFromGaodeMap.class);
			com.baidu.location.e mLocationClient = activity.app.locationClient;

			// Coordinates and address come from the app-wide location state, so they reflect the
			// last values the app stored, not a fresh reading.
			double longitude= activity.app.getLongitude();
			double latitude = activity.app.getLatitude();
			// The receiving screen must read these exact key strings, including "Lontitude" as
			// written here.
			locaIntent.putExtra("Latitude", latitude);
			locaIntent.putExtra("Lontitude", longitude);
			locaIntent.putExtra("addressinfor", activity.app.getAddressInfo());
			locaIntent.putExtra("number", LXMultiMessageDetail.number);// 手机号
			locaIntent.putExtra("name", activity.contactName);
			locaIntent.putExtra("umid", activity.umid);
			activity.app.setStarted(false);

			if (!mLocationClient.b()) {
				Logger.info("对话界面发送地图,跳转到地图");
				mLocationClient.c();
			}
			if (activity.expressionGrid.getVisibility() == View.VISIBLE) {
				activity.expressionGrid.setVisibility(View.GONE);
				activity.menuShown = false;
			}
			activity.startActivity(locaIntent);
			break;
		default:
			break;
		}
	}
}
