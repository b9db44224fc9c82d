/*
 * Opens CallDetailActivity for the tapped call-log row, passing the row position, the entry's name
 * and its number (taken from getPath) as extras.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.TaskInfo;
import cn.beldano.um3.toolKits.Logger;

class CallLogItemClickListener implements AdapterView.OnItemClickListener {
	final CallLogActivity activity;

	CallLogItemClickListener(CallLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Logger.printToStdout("callLogList.setOnItemClickListener========================");
		Intent intent = new Intent(this.activity, CallDetailActivity.class);
		// The adapter is read through a static field on CallLogActivity. Position indexes its
		// records list directly, so that list must line up with the rows on screen.
		TaskInfo entry = CallLogActivity.adapter.records
				.get(position);
		intent.putExtra("linkmanIndex", position);
		intent.putExtra("name", entry.getName());
		intent.putExtra("number", entry.getPath());
		this.activity.startActivity(intent);
	}
}
