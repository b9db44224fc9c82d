/*
 * Sends a message's file again. It writes save state 1 to the database and the in-memory detail,
 * removes the url from the app's expressionCodes, and queues a redraw. It then reads the duration
 * from the path and asks the current detail activity to send the file at the info path.
 */
package cn.beldano.um3.adapter;

import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.data.MessageDetailDB;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.MessageDetailActivity;

class PlayVoiceListener implements android.view.View.OnClickListener {
	final MessageDetailAdapter adapter;
	private final MessageDetail detail;

	PlayVoiceListener(MessageDetailAdapter adapter,
			MessageDetail messageDetail) {
		this.adapter = adapter;
		detail = messageDetail;
	}

	@Override
	public void onClick(View v) {
		Logger.printToStdout((new StringBuilder()).append(
				"detail.getLocalPath():").append(detail.getInfo())
				.toString());
		MessageDetailDB detailDB = new MessageDetailDB(adapter.context);
		detailDB.open();
		detailDB.updateSaveState(1, detail.getTitle(), detail.getTime());
		detailDB.release();
		detail.setSize(1);
		MyApp.instance.expressionCodes.remove(detail.getUrl());
		// The redraw is only queued, so it runs after this click returns, with state 1 already
		// set.
		adapter.refreshHandler.obtainMessage(0).sendToTarget();
		try {
			// 第三段为时长
			String path = detail.getPath();
			String pathTime[] = path.split(":");
			String longTime = pathTime[2];
			Logger.printToStdout((new StringBuilder()).append("during:")
					.append(longTime).toString());
			MessageDetailActivity.currentInstance.voiceDuration = Integer
					.parseInt(longTime);
		} catch (Exception e) {
		}
		MessageDetailActivity.currentInstance.sendPictureAsync(detail
				.getInfo(), detail.getUrl());
	}
}
