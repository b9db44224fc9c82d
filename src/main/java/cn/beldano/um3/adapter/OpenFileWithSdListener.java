/*
 * Opens a stored file only when the SD card is usable. With no usable card it shows one toast
 * naming both the card and the file. Otherwise it checks that the file at the detail's info path
 * exists and either passes path, row index and sender flag to toggleAudio or shows a "file does
 * not exist" toast.
 */
package cn.beldano.um3.adapter;

import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;

import java.io.File;

class OpenFileWithSdListener implements android.view.View.OnClickListener {
	final MessageDetailAdapter adapter;

	private final MessageDetail detail;

	private final int index;

	private final boolean fromSelf;

	OpenFileWithSdListener(MessageDetailAdapter adapter, MessageDetail messageDetail, int index, boolean fromSelf) {
		this.adapter = adapter;
		detail = messageDetail;
		this.index = index;
		this.fromSelf = fromSelf;
	}

	@Override
	public void onClick(View arg0) {
		if (!NetworkUtil.isSdCardAvailable())
			UiUtils.showShortToast(adapter.context, "SD卡不存在或者不可用，文件不存在");
		else {
			String localPath = detail.getInfo();
			Logger.printToStdout((new StringBuilder()).append("detail.getLocalPath():").append(localPath).toString());
			if (!(new File(detail.getInfo()).exists()))
				UiUtils.showShortToast(adapter.context, "文件不存在");
			else
				adapter.toggleAudio(localPath, index, fromSelf);
		}
	}
}
