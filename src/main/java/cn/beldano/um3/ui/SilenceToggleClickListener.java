package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.R;

/**
 * Flips the application-wide silenced flag, so the state outlives this screen. The button
 * background follows the new value.
 */
class SilenceToggleClickListener implements View.OnClickListener {
	final CallActivity activity;

	SilenceToggleClickListener(CallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.app.silenced == false) {
			activity.app.silenced = true;
			activity.silenceButton.setBackgroundResource(R.drawable.calling_silence_pressed);
		} else {
			activity.app.silenced = false;
			activity.silenceButton.setBackgroundResource(R.drawable.calling_silence);
		}
	}
}
