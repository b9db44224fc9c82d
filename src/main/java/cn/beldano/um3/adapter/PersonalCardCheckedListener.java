/*
 * Check listener for one card row. Checking stores the row index in
 * PersonalCardSelectActivity.selectedIndex and unchecking clears it to -1. Either way the adapter
 * redraws, so the rows are rebuilt against the new index.
 */
package cn.beldano.um3.adapter;

import android.widget.CompoundButton;

import cn.beldano.um3.ui.PersonalCardSelectActivity;

class PersonalCardCheckedListener implements
		CompoundButton.OnCheckedChangeListener {
	final PersonalCardAdapter adapter;
	private final int index;

	PersonalCardCheckedListener(PersonalCardAdapter personalCardAdapter, int index) {
		this.adapter = personalCardAdapter;
		this.index = index;
	}
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
        	PersonalCardSelectActivity.selectedIndex = index;
        	adapter.notifyDataSetChanged();
        } else {
        	PersonalCardSelectActivity.selectedIndex = -1;
        	adapter.notifyDataSetChanged();
        }
    }

}
