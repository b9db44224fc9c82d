/*
 * Acts on taps in the chat menu grid by position.
 */
package cn.beldano.um3.ui.enterprise;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
	
	final ChatMenuPanel panel;
	
	MenuItemClickListener ( ChatMenuPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only position 0 (refill the grid with expressions) and position 3 (hide the grid, open
		// card selection) do anything; other positions are ignored.
		switch (position) {
			case 0:
				panel.showPanel(1);
					
				break;
			case 3:
				panel.expressionGrid.setVisibility(View.GONE);
				panel.notice.openCardSelect();
				break;
		}
	}
}
