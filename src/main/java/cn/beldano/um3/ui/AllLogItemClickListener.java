/*
 * Any tap on a row of the single-contact log list opens the activity's action dialog; the tapped
 * position, row and id are ignored.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.widget.AdapterView;

class AllLogItemClickListener implements AdapterView.OnItemClickListener {

	final CallOnePeopleAllLogActivity allLogActivity;

	AllLogItemClickListener(CallOnePeopleAllLogActivity activity) {
		this.allLogActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		allLogActivity.showActionDialog();
	}
}
