/*
 * Handles message 0 by rebuilding the list MoreApp_AlumniRecord shows from its local and server
 * lists and then asking the adapter to redraw; every other what value is ignored.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;

import java.util.Collections;

import cn.beldano.um3.toolKits.Logger;

class AlumniRecordHandler extends Handler {
	final MoreApp_AlumniRecord activity;
	
	AlumniRecordHandler(MoreApp_AlumniRecord activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 0:
			if (activity.taxAdapter != null) {
				Logger.info("protocol", "notifyDataSetChanged servertaxlist.size():" + activity.localList.size());

				Collections.sort(activity.localList, new TaxShowOrderComparator());

				// Clearing before refilling keeps leftList from doubling up; it ends as the sorted
				// local items followed by the server items in their existing order.
				activity.leftList.clear();
				activity.leftList.addAll(activity.localList);
				activity.leftList.addAll(activity.serverList);
				activity.taxAdapter.notifyDataSetChanged();
			}

			break;

		default:
			break;
		}
	}
}
