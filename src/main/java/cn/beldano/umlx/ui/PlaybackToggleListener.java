/*
 * Each click flips detail.realtimePlay and relabels outerSpeak, so the flag and the button text
 * always change together.
 */
package cn.beldano.umlx.ui;

import android.view.View;

class PlaybackToggleListener implements View.OnClickListener {

	final LXMultiMessageDetail detail;
	
	PlaybackToggleListener(final LXMultiMessageDetail detail) {
		this.detail = detail;
	}
	
	@Override
	public void onClick(View v) {
		if (detail.realtimePlay) {
			detail.realtimePlay = false;
			detail.outerSpeak.setText("点击播放");
		} else {
			detail.realtimePlay = true;
			detail.outerSpeak.setText("实时播放");
		}
	}
}
