package cn.beldano.um3.ui;

import android.view.View;
import android.view.View.OnClickListener;

import cn.beldano.um3.toolKits.AudioDevice;

/**
 * 语音播放时，为扬声器和听筒模式切换提供的按钮事件
 */
class SpeakerToggleListener implements OnClickListener {
	final MessageDetailActivity activity;

	SpeakerToggleListener(MessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The branch follows the device's actual mode, not speakerMode. speakerMode is only updated to
		// match.
		if (AudioDevice.isSpeakerMode()) {
			AudioDevice.setSpeakerMode(activity.context3, false);
			activity.innerSpeakView.setText("听筒模式");
			activity.speakerMode = false;
		}
		else {
			AudioDevice.setSpeakerMode(activity.context3, true);
			activity.innerSpeakView.setText("扬声器模式");
			activity.speakerMode = true;
		}
	}
}
