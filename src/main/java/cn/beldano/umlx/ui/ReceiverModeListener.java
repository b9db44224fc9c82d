/*
 * Each click switches audio output between speaker and earpiece through AudioDevice, relabels
 * innerSpeak and mirrors the choice in detail.isOutSpeak. The current mode is read from
 * AudioDevice, not from the flag.
 */
package cn.beldano.umlx.ui;

import android.view.View;

import cn.beldano.um3.toolKits.AudioDevice;

class ReceiverModeListener implements View.OnClickListener {
	
	final LXMultiMessageDetail detail;
	
	ReceiverModeListener(final LXMultiMessageDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		if (AudioDevice.isSpeakerMode()) {
			AudioDevice.setSpeakerMode(detail.context, false);
			detail.innerSpeak.setText("听筒模式");
			detail.isOutSpeak = false;
		} else {
			AudioDevice.setSpeakerMode(detail.context, true);
			detail.innerSpeak.setText("扬声器模式");
			detail.isOutSpeak = true;
		}
	}
}
