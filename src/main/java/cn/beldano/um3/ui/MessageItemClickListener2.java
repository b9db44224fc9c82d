/*
 * Opens the local file behind a tapped message row, using that row's MessageDetail from the
 * adapter.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

import java.io.File;

/**
 * 点击消息条目时，若为文件类消息则打开对应的本地文件。
 */
class MessageItemClickListener2 implements OnItemClickListener {
	final MessageDetailActivity activity;

	MessageItemClickListener2(MessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View arg1, int position, long id) {
		Logger.printToStdout("messageDetailList.setOnItemClickListener arg2" + position);
		MessageDetail detail = activity.messageAdapter.details.get(position);
		// Only counts above 3000, other than 5000, are treated as files. For example, 3001 opens,
		// while 3000 (the value ThumbnailTask inserts) and 5000 are ignored.
		if (detail.getCount() > 3000 && detail.getCount() != 5000) {
			try {
				// For these rows the info field holds the local file path.
				String path = detail.getInfo();

				Logger.printToStdout("path:" + path);
				File file = new File(path);
				if (file.exists()) {
					Logger.printToStdout("file exist:" + path);
					FileUtil.openFile(file, activity.context3);
				} else {
					UiUtils.showShortToast(activity.context3, "文件不存在");
				}
			} catch (Exception e) {
				// Any exception from building or opening the file shows a generic error toast
				// instead of propagating.
				UiUtils.showShortToast(activity.context3, "打开文件出错");
			}
		}
	}

}
