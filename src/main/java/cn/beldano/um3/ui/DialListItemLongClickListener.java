/*
 * Long-press on a dial-screen row. It offers deletion only while the call log is shown (loadState
 * 0).
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.TaskInfo;

class DialListItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final Calllog_DialActivity dialActivity;

	DialListItemLongClickListener(Calllog_DialActivity activity) {
		this.dialActivity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
		if (dialActivity.loadState == 0) {
			final TaskInfo adapterItem = Calllog_DialActivity.callLogAdapter.records.get(position);
			AlertDialog.Builder alert = new AlertDialog.Builder(dialActivity);
			alert.setTitle(R.string.prompt);
			// Types below 4 are system log rows, deleted one at a time by number, type and date.
			// Higher types are app rows, removed by number.
			if (adapterItem.getType() < 4) {
				alert.setMessage(R.string.delete_system_calllog_prompt);
				alert.setPositiveButton(R.string.confirm, new DeleteSystemLogConfirmListener(this, adapterItem));
			} else {
				alert.setMessage(R.string.delete_number_calllog_prompt);
				alert.setPositiveButton(R.string.confirm, new DeleteNumberLogConfirmListener(this, adapterItem));
			}
			alert.setNegativeButton(R.string.cancel, null).show();
		}
		// Focus and cursor are restored in both modes.
		Calllog_DialActivity.numberInput.requestFocus();
		dialActivity.moveCursorToEnd();
		// Returns true only when a dialog was shown, so in contact mode the press stays
		// unconsumed.
		return dialActivity.loadState == 0;
	}
}
