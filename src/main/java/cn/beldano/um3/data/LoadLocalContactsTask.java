/*
 * Background task that loads the contacts saved in the local ContactDb. When the database has
 * none, it calls app.loadContacts(30) and chains a LoadAllContactsTask. Either way it marks users
 * as loaded, refreshes search results and adds the secretary user. On the UI thread, it then
 * rebuilds the address-book adapter if that screen is current.
 */
package cn.beldano.um3.data;

import android.os.AsyncTask;
import android.util.Log;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.ContactAdapter;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.AddressBookActivity_Ver3;

import java.util.ArrayList;

class LoadLocalContactsTask extends AsyncTask<Void, Integer, Boolean> {
	final MyApp app;
	/**
	 * Set in the constructor, so both logged durations count from when the task was created,
	 * including any wait before it ran.
	 */
	long startTime;

	LoadLocalContactsTask(MyApp app) {
		super();
		this.app = app;
		startTime = System.currentTimeMillis();
	}

	protected Boolean loadLocalContacts(Void... params) {
		ContactDb contactDB = new ContactDb(MyApp.instance);
		contactDB.open();
		if (!contactDB.hasContacts()) {
			Logger.info("contact",
					"======首次登陆应用，加载系统联系人==============");
			// 如果本地没有保存联系人，则从系统里加载
			app.loadContacts(30);
			// execute returns at once, so this task does not wait for the chained one; that task
			// replaces the list and refreshes again when it finishes.
			new LoadAllContactsTask(app).execute();
		} else {
			// 加载本地联系人
			ArrayList<User> list = (ArrayList<User>) contactDB.loadUsers();

			synchronized (app.contactsLock) {
				app.contacts = list;
			}
			if (app.contacts != null) {
				Logger.info("contact",
						"============contactDB.queryAllContact userList"
								+ app.contacts.size());
				app.initContactSearch();
			}
		}
		contactDB.close();
		Logger.info("contact", "============加载本地联系人用时"
				+ (System.currentTimeMillis() - startTime) + "豪秒");
		// Set before the refresh, so UserStatusTask sees the users as loaded from here on.
		app.hasLoadedUser = true;

		// 刷新界面的通讯录
		app.refreshSearchResults();
		app.addSecretaryUser(true);
		Logger.info("contact", "myApp loadContacts end userList.size():"
				+ app.contacts.size());
		// Always null; showLoadedContacts only passes it on to the superclass.
		return null;
	}

	protected void showLoadedContacts(Boolean data) {
		super.onPostExecute(data);

		long l1 = System.currentTimeMillis();
		Log.v("mylog", "myApp s refresh");
		// 刷新界面的地址簿通讯录

		if ((MyApp.currentActivity != null)
				&& (MyApp.currentActivity == AddressBookActivity_Ver3.instance)) {
			// 当前在地址簿界面
			AddressBookActivity_Ver3.instance.addCircleEntries();
			Log.v("mylog", "myApp loadContacts refresh addressbook");
			AddressBookActivity_Ver3.staffAdapter = new ContactAdapter(
					AddressBookActivity_Ver3.instance, R.layout.contactitem,
					new ArrayList<User>(app.contacts), true);
			AddressBookActivity_Ver3.instance.contactsList
					.setAdapter(AddressBookActivity_Ver3.staffAdapter);
			AddressBookActivity_Ver3.instance.hasShownSortList = true;
		}
		long l3 = System.currentTimeMillis();
		System.out.println("============获取联系人全部过程用时" + (l3 - startTime) + "豪秒");
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return loadLocalContacts(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showLoadedContacts(result);
	}
}
