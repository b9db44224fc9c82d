/*
 * Adapts two parallel lists to an ExpandableListView: groups[i] is a province and children[i] its
 * list of cities. Group and child rows share one bindText path and one platform layout.
 */
package cn.beldano.um3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Provinces as groups and their cities as children, each row showing the item's text. The picker
 * fills a group's cities on its first click, so children is read afresh on every bind.
 */
public class ProvinceCityAdapter extends BaseExpandableListAdapter {
	Context context;
	public List<Object> groups;
	/**
	 * Must hold a list, possibly empty, at every group index; getChildrenCount and getChild read
	 * children.get(groupPosition) without a check.
	 */
	public List<List<Object>> children;

	public ProvinceCityAdapter(Context context, List<Object> groups, List<List<Object>> children) {
		this.context = context;
		this.groups = groups;
		this.children = children;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Only the position within its group, so two cities in different provinces get the same id;
	 * hasStableIds returns false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return bindText(convertView, parent, getGroup(groupPosition));
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return bindText(convertView, parent, getChild(groupPosition, childPosition));
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * The cast of convertView holds because only views inflated here come back for reuse, and
	 * simple_expandable_list_item_1 is a single TextView. String.valueOf shows the item's
	 * toString, or "null" for a null entry.
	 */
	private View bindText(View convertView, ViewGroup parent, Object item) {
		TextView view = (TextView) convertView;
		if (view == null) {
			view = (TextView) LayoutInflater.from(context).inflate(
					android.R.layout.simple_expandable_list_item_1, parent, false);
		}
		view.setText(String.valueOf(item));
		return view;
	}
}
