/*
 * Saves a received file. Unless checkSendAvailable returns true, it keeps the given target path;
 * if a file already exists there, it asks the adapter to build a new path from the original name's
 * base and extension. It then downloads the url to the chosen path, stores state 4 and that path
 * in the database and the detail, and queues a redraw.
 */
package cn.beldano.um3.adapter;

import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.data.MessageDetailDB;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.Logger;

import java.io.File;

class SaveFileListener implements android.view.View.OnClickListener {
	final MessageDetailAdapter adapter;

	private final String fileName;

	private final String path;

	private final MessageDetail detail;

	/**
	 * path is the target path and fileName the original file name.
	 */
	SaveFileListener(MessageDetailAdapter adapter, String path,
			String fileName, MessageDetail messageDetail) {
		this.adapter = adapter;
		this.path = path;
		this.fileName = fileName;
		detail = messageDetail;
	}

	@Override
	public void onClick(View arg0) {
		if (adapter.checkSendAvailable())
			return;
		String savepath = path;
		File file = new File(path);
		// Only an occupied path triggers renaming, so an existing file at the first path is never
		// overwritten by this click.
		if (file.exists()) {
			Logger.printToStdout("file.exists() true===>>>>>>>>>");
			String temp = FileUtil.getExtension(fileName);
			String sbuff = fileName;
			// The base is cut at the last dot, e.g. "report.v2.pdf" gives "report.v2". A name with
			// no dot keeps its whole text as the base.
			if (sbuff.contains("."))
				sbuff = sbuff.substring(0, fileName.lastIndexOf("."));
			savepath = adapter.buildSavePath(sbuff, temp);
		} else {
			Logger.printToStdout("file.exists false===>>>>>>>>>");
		}
		Logger.printToStdout((new StringBuilder()).append("savepath:")
				.append(savepath).toString());
		MyApp.instance.fileDownloader.downloadTo(savepath, detail.getUrl(),
				adapter.receiveCallback);
		MessageDetailDB detailDB = new MessageDetailDB(adapter.context);
		detailDB.open();
		detailDB.updateLocalPath(4, detail.getTitle(), detail.getTime(),
				savepath);
		detailDB.release();
		detail.setSize(4);
		// The detail's info now holds the chosen path, so listeners that open files from getInfo
		// use the saved copy.
		detail.setInfo(savepath);
		adapter.refreshHandler.obtainMessage(0).sendToTarget();
	}
}
