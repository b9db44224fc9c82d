/*
 * Sends a message's file again from its local path. If no detail activity is current, or the path
 * is empty, it only shows a resend-failed toast. Otherwise it writes save state 1 to the database
 * and the detail, removes the url from expressionCodes, queues a redraw, and hands the path and
 * url to the activity's sendVoiceAsync.
 */
package cn.beldano.um3.adapter;

import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.data.MessageDetailDB;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.MessageDetailActivity;

class ResendImageListener implements android.view.View.OnClickListener {
	final MessageDetailAdapter adapter;

	private final MessageDetail detail;

	ResendImageListener(MessageDetailAdapter adapter,
			MessageDetail messageDetail) {
		this.adapter = adapter;
		detail = messageDetail;
	}

	@Override
	public void onClick(View arg0) {
		// Checking currentInstance here means the later send call always has an activity. getInfo
		// itself must not return null.
		if (MessageDetailActivity.currentInstance == null
				|| detail.getInfo().length() <= 0) {
			UiUtils.showShortToast(adapter.context, "重发失败");
		} else {
			Logger.printToStdout((new StringBuilder()).append(
					"detail.getLocalPath():").append(detail.getInfo())
					.toString());
			MessageDetailDB detailDB = new MessageDetailDB(adapter.context);
			detailDB.open();
			detailDB.updateSaveState(1, detail.getTitle(),
					detail.getTime());
			detailDB.release();
			detail.setSize(1);
			MyApp.instance.expressionCodes.remove(detail.getUrl());
			adapter.refreshHandler.obtainMessage(0).sendToTarget();
			MessageDetailActivity.currentInstance.sendVoiceAsync(detail
					.getInfo(), detail.getUrl());
		}
	}
}
