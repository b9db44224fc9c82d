/*
 * Starts recording to the activity's voicePath, stopping any active playback first, then posts
 * message 9. If an exception occurs, it only prints the trace, and message 9 is not sent.
 */
package cn.beldano.um3.ui;

import cn.beldano.um3.toolKits.RecordToFile;

class RecordStartTask implements Runnable {
	final MessageDetailActivity activity;

	RecordStartTask(MessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			if(RecordToFile.getInstance().isActive()){
				RecordToFile.getInstance().stopPlayback();
			}
			RecordToFile.getInstance().startRecording(activity.voicePath);
			activity.handler.sendEmptyMessage(9);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
