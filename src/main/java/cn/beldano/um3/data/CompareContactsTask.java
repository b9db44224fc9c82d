package cn.beldano.um3.data;

import android.os.AsyncTask;

import cn.beldano.um3.toolKits.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Compares the phone's contacts with the saved ones: numbers new on the phone go to addNumbers
 * and are saved, numbers gone from the phone go to removeNumbers and are deleted; both lists are
 * then sent to the server (sendChangedNumbers). With true the contact list and its search index
 * are also replaced by the phone's contacts. isComparingContacts is set while it runs.
 */
class CompareContactsTask extends AsyncTask<Boolean, Integer, Boolean> {
	final MyApp app;

	CompareContactsTask(MyApp app) {
		super();
		this.app = app;
		app.isComparingContacts = true;
	}

	@Override
	protected Boolean doInBackground(Boolean... params) {
		try {
			List<User> phoneUsers = app.readAllContacts();
			Set<String> phoneNumbers = new HashSet<String>();
			ContactDb contactDB = new ContactDb(app);
			contactDB.open();
			ArrayList<String> added = new ArrayList<String>();
			for (User user : phoneUsers) {
				UMer[] umers = {user.umer1(), user.umer2(), user.umer3()};
				for (UMer umer : umers) {
					if (umer == null || umer.key() == null || umer.key().length() == 0) {
						continue;
					}
					phoneNumbers.add(umer.key());
					if (!contactDB.existsByNumber(umer.key())) {
						// The first number is also saved as the contact's default row, the one loadUsers reads.
						if (umer == umers[0]) {
							contactDB.insertContact(user.name(), umer.key(), "0", String.valueOf(user.id()), 2, "1",
									umers[1] != null && umers[1].key() != null && umers[1].key().length() > 0 ? 1 : 0);
						}
						contactDB.insertContact(user.name(), umer.key(), "0", String.valueOf(user.id()), 2, "0", 0);
						added.add(umer.key());
					}
				}
			}
			ArrayList<String> removed = new ArrayList<String>();
			for (User saved : contactDB.loadUsers()) {
				UMer[] umers = {saved.umer1(), saved.umer2(), saved.umer3()};
				for (UMer umer : umers) {
					if (umer != null && umer.key() != null && umer.key().length() > 0 && !phoneNumbers.contains(umer.key())) {
						contactDB.deleteByNumber(umer.key());
						removed.add(umer.key());
					}
				}
			}
			contactDB.close();
			app.addNumbers = added;
			app.removeNumbers = removed;
			app.hasPendingNumberChange = added.size() > 0 || removed.size() > 0;
			if (params.length > 0 && params[0].booleanValue() && phoneUsers.size() > 0) {
				synchronized (app.contactsLock) {
					app.contacts = new ArrayList<User>(phoneUsers);
				}
				app.initContactSearch();
			}
			Logger.info("contact", "compare contacts add:" + added.size() + " remove:" + removed.size());
			if (app.hasPendingNumberChange) {
				app.sendChangedNumbers();
			}
		} finally {
			synchronized (MyApp.comparisonLock) {
				app.isComparingContacts = false;
			}
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		app.refreshAddressBook();
	}
}
