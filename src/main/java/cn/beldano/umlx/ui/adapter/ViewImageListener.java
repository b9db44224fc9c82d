/*
 * Records the clicked row in the static pendingSelection, so a later click overwrites it. It then
 * launches IconViewActivity with an image path formed from the external storage root, the
 * /umcall/um_temp/ folder and the detail's url as the file name.
 */
package cn.beldano.umlx.ui.adapter;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.ui.message.IconViewActivity;
import cn.beldano.umlx.ui.LXMultiMessageDetail;

class ViewImageListener implements View.OnClickListener 
{
	final MessageAdapter adapter;
	private final MessageDetail detail;
	private final int position;
	ViewImageListener(MessageAdapter adapter, int position, MessageDetail detail)
	{
		this.adapter = adapter;
		this.position = position;
		this.detail = detail;
	}
	
	@Override
	public void onClick(View v)
	{

		LXMultiMessageDetail.pendingSelection = position;
		
		String path = (Environment.getExternalStorageDirectory()
				+ "/umcall/um_temp/");
		Intent albumIntent = new Intent(adapter.context, IconViewActivity.class);
		albumIntent.putExtra("path", path + detail.getUrl());
		adapter.context.startActivity(albumIntent);
	}

}
