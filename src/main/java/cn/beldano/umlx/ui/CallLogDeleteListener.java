/*
 * When the delete dialog is confirmed, removes the page's call history for its phone number,
 * reloads the remaining records, deletes the call log, and points the adapter at the reloaded list
 * before redrawing.
 */
package cn.beldano.umlx.ui;

import android.content.DialogInterface;

/** 删除通话记录的回调 */
class CallLogDeleteListener implements DialogInterface.OnClickListener {

	private final CallLogOfViewPage page;

	CallLogDeleteListener(CallLogOfViewPage page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 删除通话历史记录
		page.historyDb.open();
		page.historyDb.delete(page.phoneNumber);
		page.records = page.historyDb.load(page.phoneNumber);
		page.historyDb.close();
		page.deleteCallLog(page.phoneNumber);
		page.adapter.items = page.records;
		page.adapter.notifyDataSetChanged();
	}
}
