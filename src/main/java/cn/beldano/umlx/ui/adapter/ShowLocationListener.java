/*
 * Opens the map screen for a shared location, passing the latitude and longitude parsed from the
 * detail's path, the url text as the address, and a flag marking the call as coming from this
 * adapter.
 */
package cn.beldano.umlx.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.message.LocationFromGaodeMap;

class ShowLocationListener implements View.OnClickListener 
{
	private final MessageDetail detail;
	final MessageAdapter adapter;
	
	ShowLocationListener(MessageAdapter adapter, MessageDetail detail)
	{
		this.adapter = adapter;
		this.detail = detail;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(adapter.context, LocationFromGaodeMap.class);
		// The path must be latitude:longitude, e.g. 31.2:121.5 gives 31.2 and 121.5. Without a
		// colon the index-1 lookup throws, and non-numeric parts throw NumberFormatException.
		double latitude = Double.parseDouble(detail.getPath().split(":")[0]);
		double longitude = Double.parseDouble(detail.getPath().split(":")[1]);
		Logger.printToStdout("longitude:"+longitude +" latitude:"+latitude);
		intent.putExtra("Latitude", latitude);
		intent.putExtra("Lontitude", longitude);
		intent.putExtra("addressinfor", detail.getUrl());
		intent.putExtra("isfrom_adapter_item", true);
		adapter.context.startActivity(intent);
	}

}
