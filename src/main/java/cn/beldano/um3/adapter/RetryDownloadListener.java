/*
 * Retries a download by url, reporting to the adapter's sendCallback, unless checkSendAvailable
 * returns true. It then records save state 4 in the database and the detail and queues a redraw.
 * Unlike downloadTo elsewhere, no target path is passed.
 */
package cn.beldano.um3.adapter;

import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.data.MessageDetailDB;
import cn.beldano.um3.data.MyApp;

class RetryDownloadListener implements android.view.View.OnClickListener {
	final MessageDetailAdapter adapter;

	private final MessageDetail detail;

	RetryDownloadListener(MessageDetailAdapter adapter,
			MessageDetail messageDetail) {
		this.adapter = adapter;
		detail = messageDetail;
	}

	@Override
	public void onClick(View arg0) {
		if (adapter.checkSendAvailable())
			return;
		MyApp.instance.fileDownloader.download(detail.getUrl(), adapter.sendCallback);
		MessageDetailDB detailDB = new MessageDetailDB(adapter.context);
		detailDB.open();
		detailDB.updateSaveState(4, detail.getTitle(), detail.getTime());
		detailDB.release();
		detail.setSize(4);
		adapter.refreshHandler.obtainMessage(0).sendToTarget();
	}
}
