package cn.beldano.um3.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.InternetContactAdapter;
import cn.beldano.um3.data.User_Contact;
import cn.beldano.um3.protocol.ContactRestoreListener;
import cn.beldano.um3.protocol.RepairContactListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录维护: lists the contacts backed up on the server, edits, adds or deletes one of them.
 * The list comes from the restore protocol (61), the changes go through the repair protocol (63).
 * RepairHandler applies the results by arg1.
 */
public class AddressBook_Internet_Repair extends BaseActivity implements ContactRestoreListener,
		RepairContactListener {

	/**
	 * Row of the last item click, long press or delete button; RepairHandler removes it when the
	 * delete succeeds, and an edit writes back into it.
	 */
	public static int selectedPosition = -1;
	/**
	 * Set by EditContactHandler when the editor saved; onResume puts them into the list and clears
	 * them.
	 */
	public static String editedName = null;
	public static String editedNumbers = null;

	/** True after the add button, false after an item was opened for editing. */
	boolean isAdding = false;

	View hintView;
	ListView listView;
	InternetContactAdapter adapter;
	ProgressDialog progressDialog;
	/** Collects the pages of the restore reply; SortContactsTask sorts it in place. */
	List<User_Contact> contactList = new ArrayList<User_Contact>();
	private int receivedCount = 0;

	Handler handler = new RepairHandler(this);
	Handler hintHandler = new RepairEmptyHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.addressbook_internet_repair);

		TextView back = (TextView) findViewById(R.id.addressbook_repair_back);
		back.setOnClickListener(new RepairBackClickListener(this));
		TextView add = (TextView) findViewById(R.id.addressbook_repair_add);
		add.setOnClickListener(new RepairAddContactClickListener(this));
		hintView = findViewById(R.id.addressbook_repair_hint);
		listView = (ListView) findViewById(R.id.addressbook_repair_list);
		listView.setOnItemClickListener(new RepairItemClickListener(this));
		listView.setOnItemLongClickListener(new RepairItemLongClickListener(this));

		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(R.string.prompt);
		progressDialog.setMessage("正在获取服务器通讯录...");
		progressDialog.setCancelable(true);
		progressDialog.show();

		app.downFromServer.listeners.put("repairDownload", this);
		receivedCount = 0;
		app.downFromServer.sendRestoreRequest(0);
	}

	/**
	 * Shows contactList, sorted in the background; the hint above the list goes after 3 s.
	 */
	final void reloadContacts() {
		adapter = new InternetContactAdapter(this, contactList, app);
		listView.setAdapter(adapter);
		new SortContactsTask(this).execute();
		hintHandler.postDelayed(new HideProgressRunnable(this), 3000);
	}

	/**
	 * Pages are collected until the server's total has arrived. Result 1 means no backup, 2 a
	 * failure, and a total of 0 an empty backup.
	 */
	@Override
	public void onContactsRestored(int result, List<User_Contact> ucList, int count, int totalCount) {
		Message msg = handler.obtainMessage();
		if (result == 0) {
			if (totalCount == 0 || count == 0) {
				msg.arg1 = 5;
			} else {
				contactList.addAll(ucList);
				receivedCount += count;
				if (receivedCount < totalCount) {
					return;
				}
				msg.arg1 = 1;
			}
		} else if (result == 1) {
			msg.arg1 = 6;
		} else {
			msg.arg1 = 4;
		}
		app.downFromServer.listeners.remove("repairDownload");
		msg.sendToTarget();
	}

	/**
	 * Only deletes are sent from this screen, so the reply is a delete result: 0 done.
	 */
	@Override
	public void onRepairContact(int result) {
		Message msg = handler.obtainMessage();
		msg.arg1 = result == 0 ? 2 : 3;
		msg.sendToTarget();
	}

	/**
	 * The editor writes its saved name and numbers into the statics; an add appends a row, an edit
	 * replaces the selected one.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		app.repairContactProtocol.listeners.put("repairContactToServer", this);
		if (editedName != null && adapter != null) {
			if (isAdding) {
				User_Contact contact = new User_Contact();
				contact.setName(editedName);
				contact.setPhone(editedNumbers);
				contact.setEmail("");
				adapter.cs.add(contact);
			} else if (selectedPosition >= 0 && selectedPosition < adapter.cs.size()) {
				User_Contact contact = adapter.cs.get(selectedPosition);
				contact.setName(editedName);
				contact.setPhone(editedNumbers);
			}
			adapter.notifyDataSetChanged();
		}
		editedName = null;
		editedNumbers = null;
	}

	@Override
	protected void onDestroy() {
		app.repairContactProtocol.listeners.remove("repairContactToServer");
		app.downFromServer.listeners.remove("repairDownload");
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
