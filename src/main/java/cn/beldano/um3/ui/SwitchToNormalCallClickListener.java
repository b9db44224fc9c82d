/*
 * Switches to a normal phone call: stops the ringtone and ends this call with the change prompt,
 * then starts ACTION_CALL to peerNumber. Unlike the dialog listeners, it passes a real prompt
 * resource to endCall.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.beldano.um3.R;

class SwitchToNormalCallClickListener implements View.OnClickListener {
	final CallActivity activity;

	SwitchToNormalCallClickListener(CallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.app.stopRingtone();
		activity.endingText = "正在转为普通通话";
		activity.endCall(R.string.change_prompt);
		Intent normalIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.peerNumber));
		activity.startActivity(normalIntent);
	}
}
