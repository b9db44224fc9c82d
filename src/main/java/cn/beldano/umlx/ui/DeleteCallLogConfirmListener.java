/*
 * Deletes one call-log record once the dialog is confirmed and then reloads the list.
 */
package cn.beldano.umlx.ui;

import android.content.DialogInterface;

import cn.beldano.um3.data.TaskInfo;

/**
 * 删除通话记录对话框确定按钮单击事件监听
 */
class DeleteCallLogConfirmListener implements DialogInterface.OnClickListener {

	final CallLogLongClickListener listener;
	private final TaskInfo record;

	DeleteCallLogConfirmListener(CallLogLongClickListener listener,
			TaskInfo record) {
		this.listener = listener;
		this.record = record;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Records with a count above 3 are removed from the history database inside a transaction;
		// the others go through the page's call-log deletion keyed by phone number. Both paths
		// pass the same count and offset.
		if(record.getCount()>3){
			listener.page.historyDb.beginTransaction();
			listener.page.historyDb.deleteRecord(record.getPath(), record.getCount(),
					record.getOffset());
			listener.page.historyDb.endTransaction();
		}else{
			listener.page.deleteCallLogEntry(listener.page.phoneNumber, record.getCount(),
					record.getOffset());
		}

		// The reload runs after either branch, so the list shows the deletion.
		listener.page.reloadRecords(); // 刷新列表
		
	}

}
