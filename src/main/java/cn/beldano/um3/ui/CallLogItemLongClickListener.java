/*
 * On a long press of a call-log row, shows a confirmation dialog before deleting the entry. The
 * entry's count decides which store the entry is deleted from.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.TaskInfo;

class CallLogItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final CallLogActivity activity;

	CallLogItemLongClickListener(CallLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		TaskInfo entry = CallLogActivity.adapter.records
				.get(position);
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setTitle(R.string.prompt);
		// Counts below 4 are deleted from Android's system call log, where
		// DeleteSystemLogEntryListener uses the count as the call type. Counts of 4 or more are
		// deleted from the app's database. Example: count 3 takes this branch and count 7 takes
		// the else branch.
		if (entry.getCount() < 4) {
			builder.setMessage(R.string.delete_system_calllog_prompt);
			builder.setPositiveButton(R.string.confirm,
					new DeleteSystemLogEntryListener(this, entry));
		} else {
			builder.setMessage(R.string.delete_calllog_prompt);
			builder.setPositiveButton(R.string.confirm,
					new DeleteLogEntryListener(this, entry));
		}
		builder.setNegativeButton(R.string.cancel, null).show();
		// Returning true consumes the press, so the regular item click does not fire on
		// release.
		return true;
	}
}
