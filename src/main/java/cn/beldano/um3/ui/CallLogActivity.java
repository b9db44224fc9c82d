package cn.beldano.um3.ui;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.MergeCursor;
import android.provider.CallLog;
import android.widget.Button;
import android.widget.ListView;

import cn.beldano.um3.adapter.CallLogAdapter;
import cn.beldano.um3.data.CallLogDb;

/**
 * The old call log screen (all / missed tabs), superseded by the call-log half of
 * Calllog_DialActivity; nothing starts it. It holds only the members its listeners use.
 */
public class CallLogActivity extends BaseActivity {
	static CallLogAdapter adapter;

	// 1 shows every call, 2 only the missed ones.
	int tab = 1;
	Button allTabButton;
	ListView listView;
	CallLogDb callLogDb = new CallLogDb(this);
	ContentResolver resolver;

	private Cursor[] cursors = new Cursor[2];

	private void closeCursors() {
		for (Cursor c : cursors) {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * The app's own log, one row per number, then the system call log.
	 */
	void loadAllLogs() {
		closeCursors();
		callLogDb.open();
		cursors[0] = callLogDb.queryGroupedLogs();
		cursors[1] = resolver.query(CallLog.Calls.CONTENT_URI, new String[] {
				"name", "number", "type", "duration", "date" }, null, null, "date DESC");
	}

	/**
	 * Missed calls only: type 7 in the app's log, type 3 in the system call log.
	 */
	void loadMissedLogs() {
		closeCursors();
		callLogDb.open();
		cursors[0] = callLogDb.queryType7Logs();
		cursors[1] = resolver.query(CallLog.Calls.CONTENT_URI, new String[] {
				"name", "number", "type", "duration", "date" }, "type=3", null, "date DESC");
	}

	/**
	 * Builds the adapter from the rows last loaded and shows it.
	 */
	void resetAdapter() {
		adapter = new CallLogAdapter(this, new MergeCursor(cursors));
		listView.setAdapter(adapter);
	}

	/**
	 * Reloads the current tab and shows it again.
	 */
	void refreshLogs() {
		if (tab == 1) {
			loadAllLogs();
		} else {
			loadMissedLogs();
		}
		resetAdapter();
	}
}
