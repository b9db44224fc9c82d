package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.R;

/**
 * Flips the application-wide mute flag isMute, which Protocol_audio reads, so the state outlives
 * this screen. The button background follows the new value.
 */
class SilenceToggleClickListener implements View.OnClickListener {
	final CallActivity activity;

	SilenceToggleClickListener(CallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.app.isMute == false) {
			activity.app.isMute = true;
			activity.silenceButton.setBackgroundResource(R.drawable.calling_silence_pressed);
		} else {
			activity.app.isMute = false;
			activity.silenceButton.setBackgroundResource(R.drawable.calling_silence);
		}
	}
}
