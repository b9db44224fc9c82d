/*
 * After execution, runs the MessageDetailActivity's refreshList from onPostExecute, which
 * AsyncTask calls on the UI thread. doInBackground does no work and returns null, so the refresh
 * never depends on the result.
 */
package cn.beldano.um3.ui;

import android.os.AsyncTask;

import cn.beldano.um3.toolKits.Logger;

class RefreshTask extends AsyncTask<Void, Void, Boolean> {
	final MessageDetailActivity activity;

	RefreshTask(MessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		Logger.debug("msg detail ListRefreshTask is runing.");
		Logger.printToStdout("ListRefreshTask>>>>>>>>>>>>>>>>>");
		activity.refreshList();
		Logger.debug("msg detail ListRefreshTask is end.");
	}

}
