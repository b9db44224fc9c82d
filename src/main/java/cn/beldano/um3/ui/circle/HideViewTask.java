/*
 * Hides the member list's letter hint overlay when run.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

class HideViewTask implements Runnable {
	final Circle_Member_List owner;
	HideViewTask(Circle_Member_List listActivity) {
		owner = listActivity;
	}
	public void run() {
		owner.letterHint.setVisibility(View.GONE);
	}
}
