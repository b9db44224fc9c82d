/*
 * Group-header click handler for the province/city list. It toasts the group and, when a group
 * with no children is opened, fills it with four placeholder children and refreshes the adapter.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	final Province_City_Select select;

	GroupClickListener(Province_City_Select select) {
		this.select = select;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		String group = (String) select.adapter.groups.get(groupPosition);
		Toast.makeText(select, "group:" + groupPosition + " " + group,
				Toast.LENGTH_SHORT).show();
		int childCount = select.adapter.children.get(groupPosition).size();
		if (childCount == 0) {
			List<Object> child = new ArrayList<Object>();
			// Each child is the group text with 0 to 3 appended; for example, group "A" gets A0,
			// A1, A2 and A3.
			for (int j = 0; j < 4; j++)
				child.add(group + j);
			select.adapter.children.set(groupPosition, child);
			select.adapter.notifyDataSetChanged();
			// Returning false in both branches lets the list expand or collapse the group as
			// usual.
			return false;
		}
		return false;
	}
}
