/*
 * Toggles select-all on the multi-select list. It treats the adapter's selectMode as the current
 * state and sets the button label to the opposite action.
 */
package cn.beldano.um3.ui.enterprise;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
	
	final EnterpriseMultiSelect multiSelect;
	
	SelectAllClickListener (EnterpriseMultiSelect select) {
		this.multiSelect = select;
	}
	
	@Override
	public void onClick ( View v ) {
		if (multiSelect.adapter.selectMode) {
			multiSelect.selectButton.setText("全选");
			multiSelect.adapter.setAllChecked(false);
		} else {
			multiSelect.selectButton.setText("取消全选");
			multiSelect.adapter.setAllChecked(true);
		}
		
		// Redraws the rows so their checkboxes show the new state.
		multiSelect.adapter.notifyDataSetChanged();
	}
}
