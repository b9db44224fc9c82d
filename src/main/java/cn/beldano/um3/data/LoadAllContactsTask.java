/*
 * Background task that reads every contact through MyApp, stores the list under contactsLock,
 * rebuilds search state and adds the secretary user. Back on the UI thread, it rebuilds the
 * address-book adapter if that screen is the current activity. doInBackground and onPostExecute
 * only delegate to loadAllContacts and showContacts.
 */
package cn.beldano.um3.data;

import android.os.AsyncTask;
import android.util.Log;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.ContactAdapter;
import cn.beldano.um3.ui.AddressBookActivity_Ver3;

import java.util.ArrayList;
import java.util.List;

class LoadAllContactsTask extends AsyncTask<Void, Integer, Boolean> {
	final MyApp app;

	LoadAllContactsTask(MyApp app) {
		super();
		this.app = app;
	}

	protected Boolean loadAllContacts(Void... params) {
		long b = System.currentTimeMillis();

		List<User> list = app.readAllContacts();
		// A null or empty result keeps the previous list instead of wiping it, and the search and
		// secretary steps still run.
		if (list != null && list.size() > 0) {
			synchronized (app.contactsLock) {
				app.contacts = (ArrayList<User>) list;
			}
		}

		app.initContactSearch();
		app.refreshSearchResults();
		app.addSecretaryUser(true);
		// 计算加载时间
		Log.i("LoadAllSysContactsTask",
				"获取所有联系人加载时间" + (System.currentTimeMillis() - b) + "毫秒");
		return true;
	}

	protected void showContacts(Boolean data) {
		super.onPostExecute(data);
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
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return loadAllContacts(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showContacts(result);
	}
}
