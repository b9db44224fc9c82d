/*
 * Rebuilds the message detail list by calling initList on the UI thread after a background step
 * that does no work.
 */
package cn.beldano.umlx.ui;

import android.os.AsyncTask;

import cn.beldano.um3.toolKits.Logger;

class MultiMessageRefreshTask extends AsyncTask<Void, Integer, Boolean> {

	final LXMultiMessageDetail activity;

	MultiMessageRefreshTask(LXMultiMessageDetail activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// The null result is passed to onPostExecute, which does not read it.
		return null;

	}

	@Override
	protected void onPostExecute(Boolean retval) {
		super.onPostExecute(retval);
		Logger.debug("msg detail ListRefreshTask is runing.");
		Logger.printToStdout("ListRefreshTask>>>>>>>>>>>>>>>>>");

		activity.initList();
		Logger.debug("msg detail ListRefreshTask is end.");
	}

}
