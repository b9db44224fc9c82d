/*
 * Sorts the repair screen's contact list with the pinyin comparator in the background, then posts
 * code 7 so the handler refreshes the adapter.
 */
package cn.beldano.um3.ui;

import android.os.AsyncTask;

import cn.beldano.um3.toolKits.ContactPinyinComparator;

import java.util.Collections;

class SortContactsTask extends AsyncTask<Void, Void, Void>{
	
	final AddressBook_Internet_Repair activity;
	
	SortContactsTask(AddressBook_Internet_Repair activity){
		this.activity = activity;
	}

	protected Void sortContacts(Void... params) {
		// Sorts in place, so the list must not be changed elsewhere while this runs.
		Collections.sort(activity.contactList, new ContactPinyinComparator());
		android.os.Message msg = activity.handler.obtainMessage();
		msg.arg1 = 7;
		msg.sendToTarget();
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return sortContacts(params);
	}
	
}
