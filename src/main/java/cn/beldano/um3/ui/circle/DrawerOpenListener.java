/*
 * When the sliding drawer opens, this hides the handle button and calls showState(-1) on the shake
 * screen.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;
import android.widget.SlidingDrawer;

class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {

	final Circle_Shake shake;

	DrawerOpenListener(Circle_Shake shake) {
		this.shake = shake;
	}

	@Override
	public void onDrawerOpened() {
		shake.handleButton.setVisibility(View.GONE);
		shake.showState(-1);
	}
}
