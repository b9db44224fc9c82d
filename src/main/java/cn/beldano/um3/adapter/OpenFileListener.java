/*
 * On tap, builds a File from the detail's info path. When the file exists, the path, row index and
 * sender flag are handed to the adapter's toggleAudio. When it does not, only a "file does not
 * exist" toast appears, so toggleAudio never sees a missing path from here.
 */
package cn.beldano.um3.adapter;

import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

import java.io.File;

class OpenFileListener implements android.view.View.OnClickListener {
	final MessageDetailAdapter adapter;

	private final MessageDetail detail;

	private final int index;

	private final boolean fromSelf;

	OpenFileListener(MessageDetailAdapter adapter,
			MessageDetail messageDetail, int index, boolean fromSelf) {
		this.adapter = adapter;
		detail = messageDetail;
		this.index = index;
		this.fromSelf = fromSelf;
	}

	@Override
	public void onClick(View arg0) {
		String localPath = detail.getInfo();
		Logger.printToStdout((new StringBuilder()).append(
				"detail.getLocalPath():").append(localPath).toString());
		File file = new File(detail.getInfo());
		if (!file.exists()) {
			UiUtils.showShortToast(adapter.context, "文件不存在");
			return;
		} else {
			adapter.toggleAudio(localPath, index, fromSelf);
			return;
		}
	}
}
