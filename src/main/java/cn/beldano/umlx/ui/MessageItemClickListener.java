/*
 * Opens the file behind a tapped message row. It reads the MessageDetail at position from
 * adapter.messages and, for counts in the accepted range, treats getInfo() as a local path. An
 * existing file is opened with FileUtil.openFile; a missing file or any exception shows a short
 * toast.
 */
package cn.beldano.umlx.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

import java.io.File;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
	
	final LXMultiMessageDetail detail;

	MessageItemClickListener(final LXMultiMessageDetail detail) {
		this.detail = detail;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger.printToStdout("messageDetailList.setOnItemClickListener arg2"
				+ position);
		MessageDetail msgDetail = detail.adapter.messages.get(position);
		// only file messages can be opened
		if (msgDetail.getCount() > 3000
				&& msgDetail.getCount() != 5000) {
			try {
				String path = msgDetail.getInfo();
				Logger.printToStdout("path:" + path);
				File file = new File(path);
				if (file.exists()) {
					Logger.printToStdout("file exist:" + path);
					FileUtil.openFile(file, detail.context);
				} else {
					UiUtils.showShortToast(detail.context, "文件不存在");
				}
			} catch (Exception e) {
				UiUtils.showShortToast(detail.context, "打开文件出错");
			}
		}
	}
}
