/*
 * Toggles select-all on the project select list: based on the adapter's allSelected flag it flips
 * the button text and every item's selection, then redraws the list.
 */
package cn.beldano.umlx.ui.project.plan;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
	final SelectPanel selectPanel;

	SelectAllClickListener(SelectPanel selectPanel) {
		this.selectPanel = selectPanel;
	}

	@Override
	public void onClick(View v) {
		if (selectPanel.activity.adapter.allSelected) {
			selectPanel.setSelectAllText(false);
			selectPanel.activity.adapter.selectAll(false);
		} else {
			selectPanel.setSelectAllText(true);
			selectPanel.activity.adapter.selectAll(true);

		}
		selectPanel.activity.adapter.notifyDataSetChanged();
	}
}
