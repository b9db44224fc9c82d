/*
 * Drives the hide animation on the shake screen. The lower line shows while it runs; at the end it
 * hides the line and the hidden panel and posts message -1 to the screen's handler 500 ms later.
 */
package cn.beldano.um3.ui.circle;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
	final Circle_Shake owner;
	HideAnimationListener(Circle_Shake shakeActivity) {
		owner = shakeActivity;
	}
	public void onAnimationStart(Animation arg0) {
		owner.lineDown.setVisibility(View.VISIBLE);
	}
	public void onAnimationRepeat(Animation arg0) {}
	public void onAnimationEnd(Animation arg0) {
		owner.lineDown.setVisibility(View.GONE);
		owner.hiddenView.setVisibility(View.GONE);
		Message msg = owner.handler.obtainMessage();
		msg.what = -1;
		owner.handler.sendMessageDelayed(msg, 500);
	}
}
