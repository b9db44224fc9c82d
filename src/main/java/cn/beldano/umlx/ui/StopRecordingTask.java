/*
 * Stops any active playback, then starts recording to detail.voicePath. Message 9 goes to
 * detail.handler only if startRecording returns without throwing.
 */
package cn.beldano.umlx.ui;

import cn.beldano.um3.toolKits.RecordToFile;

class StopRecordingTask implements Runnable {
	
	final LXMultiMessageDetail detail;

	StopRecordingTask(final LXMultiMessageDetail detail) {
		this.detail = detail;
	}
	
	@Override
	public void run() {
		try {
			if (RecordToFile.getInstance().isActive()) {
				RecordToFile.getInstance().stopPlayback();
			}
			RecordToFile.getInstance().startRecording(detail.voicePath);
			detail.handler
					.sendEmptyMessage(9);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
