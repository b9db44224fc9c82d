/*
 * Click handler that opens the map screen for a location message.
 */
package cn.beldano.umlx.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.message.LocationFromGaodeMap;

/*点击地图位置消息*/
class MapLocationClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	private final MessageDetail detail;

	MapLocationClickListener(MessageAdapter adapter, MessageDetail detail) {
		this.adapter = adapter;
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, LocationFromGaodeMap.class);
		// The path holds latitude and longitude split by a colon, e.g. "30.5:114.3" gives latitude
		// 30.5 and longitude 114.3. A path without a colon, or with non-numeric parts, throws
		// here.
		String[] strarr=detail.getPath().split(":");
		double latitude = Double.parseDouble(strarr[0]);
		double long_itude =Double.parseDouble(strarr[1]);
		Logger.printToStdout("longitude:"+long_itude+" latitude:"+latitude);
		intent.putExtra("Latitude", latitude);
		intent.putExtra("Lontitude", long_itude);
		intent.putExtra("addressinfor", detail.getUrl());
		intent.putExtra("isfrom_adapter_item", true);
		adapter.context.startActivity(intent);
	}
}
