/*
 * Click handler that opens IconViewActivity for the bound message. Under "path" it passes the
 * external storage directory plus "/umcall/um_temp/" plus the message URL, so the URL is used as a
 * file name inside that folder.
 */
package cn.beldano.umlx.ui.adapter;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.ui.message.IconViewActivity;

/**
 * 看大图
 */
class IconViewClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	private final MessageDetail detail;

	IconViewClickListener(MessageAdapter adapter, MessageDetail detail) {
		this.adapter = adapter;
		this.detail = detail;
	}
	@Override
	public void onClick(View view) {
		String path = Environment.getExternalStorageDirectory() + "/umcall/um_temp/";
		Intent showiIntent = new Intent(adapter.context,
				IconViewActivity.class);
		showiIntent.putExtra("path", path + detail.getUrl());
		adapter.context.startActivity(showiIntent);
	}
}
