package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.view.View;

import cn.beldano.um3.R;

/**
 * Asks before deleting the shown entry. A count below 4 deletes from the system call log; any
 * other count deletes from the app's own log database.
 */
class DeleteCallLogClickListener implements View.OnClickListener {
	final CallDetailActivity activity;

	DeleteCallLogClickListener(CallDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Fetched here and handed to the confirm listener, which runs later.
		ContentResolver localContentResolver = this.activity.getContentResolver();
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
		int i = R.string.prompt;
		localBuilder.setTitle(i);
		int j = this.activity.entry.getCount();
		if (j < 4) {
			localBuilder.setMessage(R.string.delete_system_calllog_prompt);
			int k = R.string.confirm;
			DeleteSystemCallLogListener localDeleteSystemCallLogListener = new DeleteSystemCallLogListener(this,
					localContentResolver);
			localBuilder.setPositiveButton(k, localDeleteSystemCallLogListener);
		} else {
			localBuilder.setMessage(R.string.delete_calllog_prompt);
			int i1 = R.string.confirm;
			DeleteAppCallLogListener localDeleteAppCallLogListener = new DeleteAppCallLogListener(this);
			localBuilder.setPositiveButton(i1, localDeleteAppCallLogListener);
		}
		int l = R.string.cancel;
		localBuilder.setNegativeButton(l, null).show();
	}
}
