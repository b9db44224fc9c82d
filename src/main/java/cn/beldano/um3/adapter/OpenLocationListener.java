/*
 * Launches the map screen for a shared location. It splits the detail's path at colons, parses
 * part 0 as latitude and part 1 as longitude, and adds the url field as the address text. It also
 * sets the same list-item flag, so this screen receives exactly the same extras as when opened
 * from an item.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.message.LocationFromGaodeMap;

class OpenLocationListener implements android.view.View.OnClickListener {
	final MessageDetailAdapter adapter;

	private final MessageDetail detail;

	OpenLocationListener(MessageDetailAdapter adapter, MessageDetail messageDetail) {
		this.adapter = adapter;
		detail = messageDetail;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(adapter.context, LocationFromGaodeMap.class);
		// A path such as "31.2:121.5" yields 31.2 and 121.5. Missing or non-numeric parts throw.
		double latitude = Double.parseDouble(detail.getPath().split(":")[0]);
		double longitude = Double.parseDouble(detail.getPath().split(":")[1]);
		Logger.printToStdout((new StringBuilder()).append("longitude:").append(longitude).append(" latitude:").append(latitude).toString());
		intent.putExtra("Latitude", latitude);
		intent.putExtra("Lontitude", longitude);
		intent.putExtra("addressinfor", detail.getUrl());
		intent.putExtra("isfrom_adapter_item", true);
		adapter.context.startActivity(intent);
	}
}
