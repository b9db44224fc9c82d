/*
 * Drives the show animation on the shake screen. The upper line and the hidden panel appear at the
 * start; at the end only the line is hidden again, so the panel stays shown.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
	final Circle_Shake owner;
	ShowAnimationListener(Circle_Shake shakeActivity) {
		owner = shakeActivity;
	}
	public void onAnimationStart(Animation arg0) {
		owner.lineUp.setVisibility(View.VISIBLE);
		owner.hiddenView.setVisibility(View.VISIBLE);
	}
	public void onAnimationRepeat(Animation arg0) {}
	public void onAnimationEnd(Animation arg0) {
		owner.lineUp.setVisibility(View.GONE);
	}
}
