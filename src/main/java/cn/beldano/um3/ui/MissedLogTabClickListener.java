/*
 * Switches CallLogActivity to the missed-calls tab: it loads the missed logs, rebuilds the
 * adapter, sets tab to 2, swaps the two tab button images and scrolls to the first row.
 */
package cn.beldano.um3.ui;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import cn.beldano.um3.R;

class MissedLogTabClickListener implements View.OnClickListener {
	final CallLogActivity activity;
	private final Button missedTabButton;

	MissedLogTabClickListener(CallLogActivity activity,
			Button missedTabButton) {
		this.activity = activity;
		this.missedTabButton = missedTabButton;
	}

	@Override
	public void onClick(View view) {
		// A click on the tab that is already active does nothing, so the list is not reloaded
		// again.
		if (this.activity.tab != 2) {
			this.activity.loadMissedLogs();
			this.activity.resetAdapter();
			Log.v("mylog", "missedclick init");
			this.activity.tab = 2;
			this.activity.allTabButton.setBackgroundResource(R.drawable.alllinkman_addressbook);
			this.missedTabButton.setBackgroundResource(R.drawable.umlinkman_selected_addressbook);
			this.activity.listView.setSelection(0);
		}
	}
}
