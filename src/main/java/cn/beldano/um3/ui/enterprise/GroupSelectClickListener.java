/*
 * Toggles a group's selection in the transfer list while keeping at least one group selected. A
 * tap that would leave none selected shows a toast instead.
 */
package cn.beldano.um3.ui.enterprise;

import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.adapter.GroupItem;
import cn.beldano.um3.toolKits.UiUtils;

class GroupSelectClickListener implements AdapterView.OnItemClickListener {

	final TransferGroupActivity transferActivity;
	
	GroupSelectClickListener(TransferGroupActivity transferActivity) {
		this.transferActivity = transferActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Checked items are counted again on every tap, since the adapter's items are the only
		// place selection is stored.
		int oriSelectedGroupsNo = 0;
		for (GroupItem group : transferActivity.adapter.items) {
		    if (group.isChecked())
		    	oriSelectedGroupsNo++;
		}
		// With no group checked at all, the tap is ignored and nothing can be selected this way.
		if (oriSelectedGroupsNo > 0) {
		    boolean isSelected = transferActivity.adapter.items.get(position).isChecked();
		    // Example: with one checked item, tapping it is refused; tapping another adds it,
		    // giving two. With two checked, either can then be unchecked.
		    if (oriSelectedGroupsNo == 1 && isSelected)
		        UiUtils.showShortToast(transferActivity.context, "必须指定一个部门！");
			else {
				transferActivity.adapter.items.get(position).setChecked(!isSelected);
				transferActivity.adapter.notifyDataSetChanged();
			}
		}
	}
	
}
