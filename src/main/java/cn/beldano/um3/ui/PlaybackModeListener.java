/*
 * Each click flips the activity's realtimePlay flag and sets outSpeakView to the label of the
 * newly selected mode: 点击播放 when the flag is off and 实时播放 when it is on.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 语音播放时，为实时播放和点击播放模式切换提供的按钮事件
 */
class PlaybackModeListener implements OnClickListener {
	final MessageDetailActivity activity;

	PlaybackModeListener(MessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.realtimePlay) {
			activity.realtimePlay = false;
			activity.outSpeakView.setText("点击播放");
		}
		else {
			activity.realtimePlay = true;
			activity.outSpeakView.setText("实时播放");
		}
	}
}
