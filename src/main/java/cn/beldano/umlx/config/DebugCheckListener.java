/*
 * Copies the scroll toggle's checked state into the static DebugActivity.autoScroll flag, which
 * scrollToBottom checks before it moves the list.
 */
package cn.beldano.umlx.config;

import android.widget.CompoundButton;

class DebugCheckListener implements CompoundButton.OnCheckedChangeListener {
	final DebugActivity activity;
	DebugCheckListener(DebugActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		DebugActivity.autoScroll = isChecked;
	}
}
