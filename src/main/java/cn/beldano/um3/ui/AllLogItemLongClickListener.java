/*
 * Long-press on a log row asks whether to delete it. The TaskInfo at the pressed position is read
 * from the adapter, and the dialog's confirm button hands it to AllLogDeleteConfirmListener;
 * cancel only closes the dialog.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.TaskInfo;
import cn.beldano.um3.toolKits.Logger;

class AllLogItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final CallOnePeopleAllLogActivity allLogActivity;

	AllLogItemLongClickListener(CallOnePeopleAllLogActivity activity) {
		this.allLogActivity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
		Logger.info("callonepeople", "onItemLongClick umid:" + allLogActivity.umid);
		// The position indexes adapter.records directly, so the list rows and records must stay in
		// the same order.
		final TaskInfo adapterItem = (TaskInfo) allLogActivity.adapter.records.get(position);
		AlertDialog.Builder alert = new AlertDialog.Builder(allLogActivity.context);
		alert.setTitle(R.string.prompt);
		alert.setMessage(R.string.delete_calllog_prompt);
		// Passing this listener lets the confirm handler reach allLogActivity later.
		alert.setPositiveButton(R.string.confirm, new AllLogDeleteConfirmListener(this, adapterItem));
		alert.setNegativeButton(R.string.cancel, null).show();
		// Returning true reports the long-press as consumed.
		return true;
	}
}
