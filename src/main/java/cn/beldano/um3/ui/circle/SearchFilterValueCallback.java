/*
 * Writes a picked filter value into the adapter slot named by type, which is the row position, and
 * refreshes the list.
 */
package cn.beldano.um3.ui.circle;

import cn.beldano.um3.ui.view.ResultCallback;

class SearchFilterValueCallback implements ResultCallback {
	final Circle_Search owner;
	SearchFilterValueCallback(Circle_Search searchActivity) {
		owner = searchActivity;
	}
	public void onResult(int type, String value) {
		owner.adapter.values[type] = value;
		owner.adapter.notifyDataSetChanged();
	}
}
