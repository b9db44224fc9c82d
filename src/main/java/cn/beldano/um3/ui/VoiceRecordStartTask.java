/*
 * On a worker thread, stops any active playback on the shared RecordToFile instance, then starts
 * recording to the activity's voicePath and posts message 9 to its handler. Any exception is only
 * printed, and if startRecording throws, message 9 is not sent.
 */
package cn.beldano.um3.ui;

import cn.beldano.um3.toolKits.RecordToFile;

class VoiceRecordStartTask implements Runnable {
	final VoiceRecordTouchListener touchListener;

	VoiceRecordStartTask(VoiceRecordTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public void run() {
		try {
			if (RecordToFile.getInstance().isActive()) {
				RecordToFile.getInstance().stopPlayback();
			}
			RecordToFile.getInstance().startRecording(touchListener.activity.voicePath);
			touchListener.activity.handler.sendEmptyMessage(9);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
