/*
 * Child-row click handler for the province/city list. It reads the clicked child from the
 * adapter's nested list and shows its group index, child index and text in a short toast.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
	final Province_City_Select select;

	ChildClickListener(Province_City_Select select) {
		this.select = select;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		String child = select.adapter.children.get(groupPosition)
				.get(childPosition).toString();
		Toast.makeText(select,
				"group" + groupPosition + "child" + childPosition + "city:"
						+ child, Toast.LENGTH_SHORT).show();
		// Returning false leaves the click unconsumed, so the list's default child handling still
		// runs.
		return false;
	}
}
