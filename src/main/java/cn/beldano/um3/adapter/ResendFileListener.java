/*
 * Downloads a message's file again to the given path, reporting to the adapter's receiveCallback.
 * It then stores save state 4 in the database and the detail, removes the url from expressionIds
 * and queues a redraw. No checkSendAvailable guard runs before the download starts.
 */
package cn.beldano.um3.adapter;

import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.data.MessageDetailDB;
import cn.beldano.um3.data.MyApp;

class ResendFileListener implements android.view.View.OnClickListener {
	final MessageDetailAdapter adapter;

	private final MessageDetail detail;

	private final String path;

	ResendFileListener(MessageDetailAdapter adapter, String path,
			MessageDetail messageDetail) {
		this.adapter = adapter;
		this.path = path;
		detail = messageDetail;
	}

	@Override
	public void onClick(View arg0) {
		MyApp.instance.fileDownloader.downloadTo(path, detail.getUrl(),
				adapter.receiveCallback);
		MessageDetailDB detailDB = new MessageDetailDB(adapter.context);
		detailDB.open();
		detailDB.updateSaveState(4, detail.getTitle(), detail.getTime());
		detailDB.release();
		detail.setSize(4);
		MyApp.instance.expressionIds.remove(detail.getUrl());
		adapter.refreshHandler.obtainMessage(0).sendToTarget();
	}
}
