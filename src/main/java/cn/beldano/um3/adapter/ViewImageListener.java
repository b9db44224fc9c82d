/*
 * Opens the full-screen image viewer. It records the tapped image's index in
 * MessageDetailActivity.selection, then starts IconViewActivity with a path built from the
 * external storage root, "/umcall/um_temp/" and the detail's url.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.ui.MessageDetailActivity;
import cn.beldano.um3.ui.message.IconViewActivity;

class ViewImageListener implements android.view.View.OnClickListener {
	final MessageDetailAdapter adapter;

	private final MessageDetail detail;

	private final int imageIndex;

	ViewImageListener(MessageDetailAdapter adapter, int imageIndex,
			MessageDetail messageDetail) {
		this.adapter = adapter;
		this.imageIndex = imageIndex;
		detail = messageDetail;
	}

	@Override
	public void onClick(View arg0) {
		// selection is static, so it keeps the index from the last tap on any row.
		MessageDetailActivity.selection = imageIndex;
		String sdRoot = (new StringBuilder())
				.append(Environment.getExternalStorageDirectory())
				.append("/umcall/um_temp/").toString();
		Intent viewIcon = new Intent(adapter.context, IconViewActivity.class);
		// For example, root "/sdcard" and url "a.jpg" give "/sdcard/umcall/um_temp/a.jpg".
		viewIcon.putExtra("path", (new StringBuilder()).append(sdRoot)
				.append(detail.getUrl()).toString());
		adapter.context.startActivity(viewIcon);
	}
}
