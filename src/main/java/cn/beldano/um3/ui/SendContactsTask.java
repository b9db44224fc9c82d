/*
 * Runs a backup step off the UI thread. sendtype 0 starts the backup, 1 uploads a batch and 2
 * uploads the remaining batch, with the session id and type passed through. After the step it
 * posts a delayed code 8 to the handler; an exception posts code 16 instead.
 */
package cn.beldano.um3.ui;

import android.os.AsyncTask;

import cn.beldano.um3.toolKits.Logger;

class SendContactsTask extends AsyncTask<Object, Void, Void> {

	final AddressBook_Internet activity;

	SendContactsTask(AddressBook_Internet activity) {
		this.activity = activity;
	}

	protected Void sendContacts(Object... params) {
		// params must hold three Integers in this order, because a missing or non-Integer entry
		// throws outside the try.
		int sendtype = (Integer) params[0];
		int sessionid = (Integer) params[1];
		int type = (Integer) params[2];
		Logger.printToStdout("SendContactsToServerTask1 sendtype:" + sendtype
				+ " random :" + type);
		try {
			switch (sendtype) {
			case 0:
				// 开始备份
				activity.startBackup();
				break;
			case 1:
				activity.uploadBatch(sessionid, type);
				break;
			case 2:
				activity.uploadRemainingBatch(sessionid, type);
				break;
			default:
				break;
			}

			/**
			 * 启动超时计时器
			 */
			android.os.Message msg = activity.messageHandler.obtainMessage();
			msg.arg1 = 8;
			msg.what = 8;
			// Delivered after 6 seconds, when the handler dismisses the backup progress and shows
			// the no-response toast.
			activity.messageHandler.sendMessageDelayed(msg, 6 * 1000);
		} catch (Exception e) {
			// 提示错误信息
			android.os.Message msg = activity.messageHandler.obtainMessage();
			msg.arg1 = 16;
			msg.what = 16;
			// Sent at once, so the handler dismisses the backup progress and shows an error toast.
			msg.sendToTarget();
		}

		return null;
	}

	@Override
	protected Void doInBackground(Object... params) {
		return sendContacts(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

}
