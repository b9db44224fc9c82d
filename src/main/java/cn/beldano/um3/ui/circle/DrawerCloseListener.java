/*
 * When the sliding drawer closes, this hides the shake screen's handle button with GONE, so the
 * button takes no layout space.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;
import android.widget.SlidingDrawer;

class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {

	final Circle_Shake shake;

	DrawerCloseListener(Circle_Shake shake) {
		this.shake = shake;
	}

	@Override
	public void onDrawerClosed() {
		shake.handleButton.setVisibility(View.GONE);
	}
}
