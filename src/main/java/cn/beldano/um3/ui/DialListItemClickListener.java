/*
 * Handles a row tap on the dial screen according to loadState. On the call log it calls that row's
 * number; on contact matches it copies the contact's number into the field.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.TaskInfo;
import cn.beldano.um3.data.User;

class DialListItemClickListener implements AdapterView.OnItemClickListener {

	final Calllog_DialActivity dialActivity;

	DialListItemClickListener(Calllog_DialActivity activity) {
		this.dialActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		System.out.println("callLogDialListview.setOnItemClickListener currentListviewContentTag " + dialActivity.loadState);
		if (dialActivity.loadState == 0) {
			TaskInfo taskInfo = Calllog_DialActivity.callLogAdapter.records.get(position);
			// selectedIndex is set even when the row has no number.
			dialActivity.selectedIndex = position;
			if (taskInfo != null && taskInfo.getNumber() != null) {
				String name = "";
				// The name falls back to the number when the entry has none, and umid 0 is passed.
				if (taskInfo.getName() != null) {
					name = taskInfo.getName();
				} else {
					name = taskInfo.getNumber();
				}
				dialActivity.app.jumpToCall(dialActivity.context, taskInfo.getNumber(), name, 0, 0);
			}
		} else if (dialActivity.loadState == 1) {
			User user = dialActivity.contactAdapter.users.get(position);
			if (user != null) {
				Calllog_DialActivity.numberInput.setText(user.getAccount().getNumber());
			}
		}
		// Focus and the end-of-text cursor are restored in every state, so typing can go on after
		// the tap.
		Calllog_DialActivity.numberInput.requestFocus();
		dialActivity.moveCursorToEnd();
	}
}
