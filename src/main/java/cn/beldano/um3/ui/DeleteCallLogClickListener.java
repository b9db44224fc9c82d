/*
 * Asks for confirmation before deleting the call shown in CallDetailActivity, and picks the
 * confirm action by the entry's count.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.view.View;

import cn.beldano.um3.R;

class DeleteCallLogClickListener implements View.OnClickListener {
	final CallDetailActivity activity;

	DeleteCallLogClickListener(CallDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ContentResolver resolver = this.activity.getContentResolver();
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setTitle(R.string.prompt);
		// Counts below 4 go to DeleteSystemCallLogListener, which deletes from the system call log
		// using the count as the call type. Higher counts go to the app database. The resolver is
		// fetched first so it can be handed to that listener.
		if (this.activity.entry.getCount() < 4) {
			builder.setMessage(R.string.delete_system_calllog_prompt);
			builder.setPositiveButton(R.string.confirm, new DeleteSystemCallLogListener(this,
					resolver));
		} else {
			builder.setMessage(R.string.delete_calllog_prompt);
			builder.setPositiveButton(R.string.confirm, new DeleteAppCallLogListener(this));
		}
		builder.setNegativeButton(R.string.cancel, null).show();
	}
}
