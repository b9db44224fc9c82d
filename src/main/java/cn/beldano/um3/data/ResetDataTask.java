package cn.beldano.um3.data;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import cn.beldano.um3.toolKits.Logger;

/**
 * Clears what belongs to the previous identity when the phone is bound to another umid: the
 * message sessions and details, the call log, the circles and the messages still waiting for a
 * status. Contacts belong to the phone and stay.
 */
class ResetDataTask extends AsyncTask<Boolean, Integer, Boolean> {
	final MyApp app;

	ResetDataTask(MyApp app) {
		super();
		this.app = app;
	}

	@Override
	protected Boolean doInBackground(Boolean... params) {
		synchronized (app.sentLock) {
			app.sentMessages.clear();
		}
		app.receivedRecords.clear();
		app.circleMessages.clear();
		app.missedCallNum = 0;
		app.missedMessageNum = 0;
		DatabaseHelper.getInstance(app.getApplicationContext());
		SQLiteDatabase db = DatabaseHelper.getDatabase();
		String[] tables = {"messageTable", "messageDetailTable", "callLogTable", "circletable", "circlemember"};
		synchronized (MyApp.flagAc) {
			for (String table : tables) {
				try {
					db.delete(table, null, null);
				} catch (Exception e) {
					Logger.error("reset " + table + ": " + e);
				}
			}
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		app.refreshAddressBook();
	}
}
