/*
 * On a touch of the input, it shows the soft keyboard, hides the grid and clears panelOpen, so the
 * next more-button press opens the grid again. Returning false lets the touch still reach the
 * input.
 */
package cn.beldano.um3.ui.enterprise;

import android.view.MotionEvent;
import android.view.View;

class InputTouchListener implements View.OnTouchListener {
	
	final ChatMenuPanel panel;
	InputTouchListener (ChatMenuPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public boolean onTouch ( View view, MotionEvent event ) {
		panel.notice.setSoftInputVisible(view, true);
		panel.panelOpen = false;
		panel.hide(panel.expressionGrid);
		return false;
	}
}
