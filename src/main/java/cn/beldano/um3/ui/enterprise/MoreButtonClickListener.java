/*
 * Hides the keyboard, then toggles the grid. It either hides the grid, or fills it with
 * expressions and shows it. panelOpen is then flipped to match.
 */
package cn.beldano.um3.ui.enterprise;

import android.view.View;

class MoreButtonClickListener implements View.OnClickListener {
	
	final ChatMenuPanel panel;
	
	MoreButtonClickListener (ChatMenuPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void onClick ( View v ) {
		panel.notice.setSoftInputVisible(v, false);
		if (panel.panelOpen) {
			panel.hide(panel.expressionGrid);
		} else {
			panel.showPanel(1);
			panel.show(panel.expressionGrid);
		}
		panel.panelOpen = !panel.panelOpen;
	}
}
