/*
 * Answers an incoming call: stops the ringtone, tells the audio protocol to accept, swaps the
 * answer controls for the hang-up button and starts the per-second CallDurationTask.
 */
package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.R;

class ConnectedClickListener implements View.OnClickListener {
	final CallActivity activity;

	ConnectedClickListener(CallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.app.stopRingtone();
		activity.app.audioProtocol.accept();
		activity.answerButton.setVisibility(View.GONE);
		activity.bottomLayout.setVisibility(View.GONE);
		activity.endOrHangupButton.setVisibility(View.VISIBLE);
		activity.qualityIcon.setBackgroundResource(R.drawable.net_general);
		activity.titleText.setText(R.string.on_a_call);
		activity.titleText.setVisibility(View.INVISIBLE);
		activity.durationLayout.setVisibility(View.VISIBLE);
		activity.flowLayout.setVisibility(View.VISIBLE);
		activity.callType = 5;
		// Uses the same null check as CallEventHandler case 2, so whichever runs first starts the
		// only timer.
		if (activity.callTimer == null) {
			activity.callTimer = new CallDurationTask(activity);
			activity.app.timer.scheduleAtFixedRate(activity.callTimer, 0, 1000);
		}
	}
}
