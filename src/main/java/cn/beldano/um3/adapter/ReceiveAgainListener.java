/*
 * Restarts the download of a received file into its local path. Unless checkSendAvailable returns
 * true, it shows a retry label and starts the download, reporting to the current detail activity's
 * listener. It then records save state 4 in the database and the detail, removes the url from
 * expressionIds and queues a redraw.
 */
package cn.beldano.um3.adapter;

import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.data.MessageDetailDB;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.ui.MessageDetailActivity;

class ReceiveAgainListener implements android.view.View.OnClickListener {
	final MessageDetailAdapter adapter;

	private final VoiceToViewHolder progressHelper;

	private final MessageDetail detail;

	ReceiveAgainListener(MessageDetailAdapter adapter, VoiceToViewHolder progressHelper, MessageDetail messageDetail) {
		this.adapter = adapter;
		this.progressHelper = progressHelper;
		detail = messageDetail;
	}

	@Override
	public void onClick(View v) {
		// A true result ends the click before the label, the download or any state changes.
		if (adapter.checkSendAvailable())
			return;
		progressHelper.setLevel("重新接收...");
		MyApp.instance.fileDownloader.downloadTo(detail.getInfo(), detail.getUrl(), MessageDetailActivity.currentInstance.fileDownloadListener);
		MessageDetailDB detailDB = new MessageDetailDB(adapter.context);
		detailDB.open();
		detailDB.updateSaveState(4, detail.getTitle(), detail.getTime());
		detailDB.release();
		MyApp.instance.expressionIds.remove(detail.getUrl());
		detail.setSize(4);
		adapter.refreshHandler.obtainMessage(0).sendToTarget();
	}
}
