/*
 * Lists users from CircleSelectAdapter to add as staff to the department given by the "gNo" extra.
 * Touching a letter on the side bar shows it as a hint, hides it 500 ms after the last touch and
 * scrolls to the first user whose pinyin name starts with it. Results of the staff edit arrive in
 * onResult, which saves or updates pendingStaff in the enterprise database and then posts message
 * 1 to saveHandler. The listener is put in onResume and removed in onDestroy under the class's
 * simple name.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.CircleSelectAdapter;
import cn.beldano.um3.data.User;
import cn.beldano.um3.data.enterprise.EnterpriseDB;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.protocol.enterprise.EditStaffCallback;
import cn.beldano.um3.toolKits.MySideBar;
import cn.beldano.um3.toolKits.OnTouchingLetterChangedListener;
import cn.beldano.um3.toolKits.PinyinHelper;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class Enterprise_AddFromContact extends BaseActivity implements EditStaffCallback,
		OnTouchingLetterChangedListener {
	TitleBar titleBar;
	ListView listView;
	CircleSelectAdapter adapter;
	ProgressDialog progressDialog;;

	/**
	 * Department number from the "gNo" extra; part of the lookup key in onResult.
	 */
	String groupNo;
	/**
	 * Stored by onResult on success and then cleared; while null, a result stores nothing.
	 */
	StaffInfoBean pendingStaff;
	private MySideBar sideBar;
	TextView letterHint;
	int selectedIndex = 0;

	private HideViewRunnable2 scrollHideTask = new HideViewRunnable2(this);

	FinalDb db = EnterpriseDB.getDB(context);
	List<User> contacts = null;
	private Handler hideHandler = new ContactAddHandler(this);

	Handler saveHandler = new StaffAddHandler(this);

	public void initView() {

		titleBar = new TitleBar(this);
		letterHint = (TextView) findViewById(R.id.tvLetter);
		letterHint.setVisibility(View.GONE);
		sideBar = (MySideBar) findViewById(R.id.mySideBarView);
		sideBar.setOnTouchingLetterChangedListener(this);
		listView = (ListView) findViewById(R.id.list);
		listView.setCacheColorHint(0);
		adapter = new CircleSelectAdapter(this, 0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ContactItemClickListener(this));

		titleBar.setTitle("通讯录添加");
		titleBar.setRightText("确定");
		titleBar.rightButton.setOnClickListener(new AddContactsClickListener(this));
	}

	@Override
	public void onTouchingLetterChanged(String key) {
		letterHint.setText(key);
		letterHint.setVisibility(View.VISIBLE);
		// Removing the pending task first means only the last touch's 500 ms timer hides the hint.
		hideHandler.removeCallbacks(scrollHideTask);
		hideHandler.postDelayed(scrollHideTask, 500);

		// A result of 0 means either no match or the first row, and both leave the list where it
		// is.
		if (findPositionForLetter(key) > 0) {
			int position = findPositionForLetter(key);
			Log.i("coder", "position:" + position);
			listView.setSelection(position);
		}

	}

	/**
	 * Scans in adapter order and converts each name to pinyin; returns the first index whose
	 * pinyin starts with the letter, or 0. The match is case-sensitive.
	 */
	public int findPositionForLetter(String compareStr) {
		int result = 0;
		for (int i = 0; i < adapter.users.size(); i++) {
			String user = adapter.users.get(i).getName();
			String compareString = new PinyinHelper().toPinyin(user);
			if (compareString != null && compareString.startsWith(compareStr)) {
				result = i;
				break;
			}
		}
		return result;
	}

	@Override
	public void onResult(int type, int result, int orgId, int version) {
		if (result == 0) {
			if (pendingStaff != null) {
				// Looks the staff up by enterprise, department and phone, with quotes doubled; a
				// match is updated under its stored id, otherwise a new row is saved.
				List<StaffInfoBean> list = db.findAllByWhere(
						StaffInfoBean.class,
						"enterpriseId==" + app.enterpriseInfo.getOrgId()
								+ " and groupNo='" + String.valueOf(groupNo).replace("'", "''")
								+ "' and phone=='"
								+ String.valueOf(pendingStaff.getPhone()).replace("'", "''") + "'");
				if (list.size() > 0) {
					pendingStaff.setId(list.get(0).getId());
					db.update(pendingStaff);
				} else {
					db.save(pendingStaff);
				}
				pendingStaff = null;
			}
		}
		// Posted for every result, success or not.
		saveHandler.obtainMessage(1).sendToTarget();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		groupNo = getIntent().getStringExtra("gNo");
		setLayoutResource(R.layout.activity_eadd_fromcontact);
		initView();
	}

	@Override
	protected void onDestroy() {
		app.protocolBi.editStaffProtocol.listeners.remove(getClass().getSimpleName());
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		app.protocolBi.editStaffProtocol.listeners.put(getClass().getSimpleName(), this);
	}

}
