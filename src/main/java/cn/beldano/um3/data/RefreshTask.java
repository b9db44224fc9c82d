package cn.beldano.um3.data;

import android.os.AsyncTask;

import cn.beldano.um3.toolKits.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs after the server has answered the status requests: the UM states and umids now held in
 * UMerCache are written to the saved contacts, which (once any is saved) are loaded again into
 * MyApp.contacts in name order, then the address book is redrawn. With true the search index is
 * rebuilt first, because numbers were added or removed on the server side.
 */
class RefreshTask extends AsyncTask<Boolean, Integer, Boolean> {
	final MyApp app;

	RefreshTask(MyApp app) {
		super();
		this.app = app;
	}

	@Override
	protected Boolean doInBackground(Boolean... params) {
		List<UMer> states = new ArrayList<UMer>(UMerCache.getInstance().getUmers().values());
		ContactDb contactDB = new ContactDb(app);
		contactDB.open();
		contactDB.updateUmerStates(states);
		// As LoadLocalContactsTask: on a first start, before any contact is saved, the phone's list stays.
		if (contactDB.hasContacts()) {
			ArrayList<User> list = (ArrayList<User>) contactDB.loadUsers();
			synchronized (app.contactsLock) {
				app.contacts = list;
			}
			// As the other loads: the index is rebuilt from the reloaded contacts, and its full search
			// puts them in name order.
			app.initContactSearch();
			app.refreshSearchResults();
			app.addSecretaryUser(true);
		}
		contactDB.close();
		if (params.length > 0 && params[0].booleanValue()) {
			app.initContactSearch();
		}
		Logger.info("contact", "refresh states:" + states.size());
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		app.refreshAddressBook();
	}
}
