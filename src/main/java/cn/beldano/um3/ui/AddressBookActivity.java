package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import net.tsz.afinal.FinalDb;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.ContactAdapter;
import cn.beldano.um3.adapter.StaffListAdapter;
import cn.beldano.um3.data.User;
import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.ui.view.AvatarView;
import cn.beldano.um3.ui.view.PopupMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The old address book (contacts, circles and the organisation's staff as a list or a group tree),
 * superseded by AddressBookActivity_Ver3 (tab 2); nothing starts it. It holds only the members its
 * listeners, handlers and the enterprise list adapter use.
 */
public class AddressBookActivity extends BaseActivity {
	public static ContactAdapter contactAdapter;

	// Search mode shows the UM users only; enterpriseTab shows the organisation's staff, as the
	// group tree when isExpanded, else as a flat list.
	boolean searchMode = false;
	boolean enterpriseTab = false;
	boolean enterpriseMode = false;
	boolean isExpanded = false;
	boolean tabMode = false;
	boolean needRefresh = false;

	// The search field and the filtering driven by AddressBookTextWatcher.
	EditText searchEdit;
	View clearButton;
	View filterBar;
	String searchText = "";
	int lastSearchLength = 0;
	boolean searchExpanding = false;
	boolean ignoreTextChange = false;

	Button titleButton, allButton;
	View moreButton;
	View contactLayout, enterpriseLayout;
	View tipView;
	ListView listView;
	ExpandableListView enterpriseList;
	Dialog loadingDialog;

	PopupMenu addMenu, optionsMenu, popupMenu;
	View.OnClickListener umListener, allListener, moreListener;
	View.OnClickListener firstClickListener, secondClickListener, thirdClickListener;

	// Sync messages (toast, staff, group, reload), UI updates, the delayed filter, the count hint.
	Handler handler = new AddressBookSyncHandler(this);
	Handler uiHandler = new UpdateMessageHandler(this);
	Handler searchHandler = new AddressBookFilterHandler(this);
	Handler countHandler = new ContactCountHandler(this);

	// The organisation's data: groups and staff as stored, the tree and the flat list.
	FinalDb enterpriseDb;
	EnterpriseListAdapter enterpriseAdapter;
	StaffListAdapter staffList;
	boolean groupsNeedClear = false;
	boolean staffsNeedClear = false;
	// The staff entry or group whose deletion was last requested.
	StaffInfoBean selectedStaff;
	GroupInfoBean selectedGroup;

	/**
	 * Asks before deleting the contact; AddressBookDeleteContactListener does the deletion.
	 */
	static void deleteUser(AddressBookActivity activity, User user) {
		new AlertDialog.Builder(activity.context).setTitle(R.string.prompt)
				.setMessage(activity.getString(R.string.delete) + " " + user.getName() + "?")
				.setPositiveButton(R.string.confirm, new AddressBookDeleteContactListener(activity, user))
				.setNegativeButton(R.string.cancel, null).show();
	}

	int countContacts() {
		return app.contacts.size();
	}

	/**
	 * Redraws the list now shown: the group tree when expanded, else the contacts or staff list.
	 * With toTop the list also goes back to its first row.
	 */
	void refreshList(boolean toTop) {
		if (isExpanded) {
			if (enterpriseAdapter != null)
				enterpriseAdapter.notifyDataSetChanged();
		} else if (enterpriseTab && staffList != null) {
			staffList.notifyDataSetChanged();
		} else if (contactAdapter != null) {
			contactAdapter.notifyDataSetChanged();
		}
		if (toTop && listView != null)
			listView.setSelection(0);
	}

	/**
	 * The search hint shows how many contacts the current view holds.
	 */
	void refreshViews() {
		countHandler.sendEmptyMessage(0);
	}

	/**
	 * The clear button shows only while there is search text.
	 */
	void updateSearchUi() {
		clearButton.setVisibility(searchEdit.getText().length() > 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Shows the row's action menu at the view, or closes it.
	 */
	void showMenu(View anchor, boolean visible) {
		if (visible) {
			popupMenu.show(anchor);
		} else {
			popupMenu.dismiss();
		}
	}

	void showMoreMenu() {
		addMenu.show(moreButton);
	}

	void switchToContacts() {
		enterpriseMode = false;
		enterpriseTab = false;
		show(contactLayout);
		hide(enterpriseLayout);
		refreshList(true);
	}

	void switchToEnterprise() {
		enterpriseMode = true;
		enterpriseTab = true;
		showEnterpriseList(isExpanded);
		refreshList(true);
	}

	/**
	 * The organisation's staff as a flat list.
	 */
	void switchToList() {
		enterpriseTab = true;
		if (staffList != null)
			listView.setAdapter(staffList);
	}

	void showEnterpriseList(boolean expanded) {
		if (expanded) {
			show(enterpriseLayout);
			hide(contactLayout);
		} else {
			show(contactLayout);
			hide(enterpriseLayout);
		}
	}

	/**
	 * Reloads the organisation's groups and staff from the database into the tree and the list.
	 */
	void loadPage() {
		if (app.enterpriseInfo == null)
			return;
		int orgId = app.enterpriseInfo.getOrgId();
		List<GroupInfoBean> groups = enterpriseDb.findAllByWhere(GroupInfoBean.class, "enterpriseId==?", null, orgId);
		List<StaffInfoBean> staffs = enterpriseDb.findAllByWhere(StaffInfoBean.class, "enterpriseId==?", null, orgId);
		HashMap<String, List<StaffInfoBean>> staffByGroup = new HashMap<String, List<StaffInfoBean>>();
		for (StaffInfoBean s : staffs) {
			List<StaffInfoBean> inner = staffByGroup.get(s.getGroupNo());
			if (inner == null) {
				inner = new ArrayList<StaffInfoBean>();
				staffByGroup.put(s.getGroupNo(), inner);
			}
			inner.add(s);
		}
		enterpriseAdapter = new EnterpriseListAdapter(this, groups, staffByGroup);
		enterpriseList.setAdapter(enterpriseAdapter);
		updateStaffList(staffByGroup);
		refreshList(false);
	}

	/**
	 * The flat staff list is rebuilt from the staff of every group.
	 */
	void updateStaffList(HashMap<String, List<StaffInfoBean>> staffByGroup) {
		List<StaffInfoBean> all = new ArrayList<StaffInfoBean>();
		for (List<StaffInfoBean> inner : staffByGroup.values())
			all.addAll(inner);
		staffList = new StaffListAdapter(context, all);
		if (enterpriseTab && !isExpanded)
			listView.setAdapter(staffList);
	}

	/**
	 * The avatar takes no focus and a tap on it opens the staff card, as a tap on the row does.
	 */
	void setupItemClick(AvatarView avatarView, StaffInfoBean staff) {
		avatarView.iconView.setFocusable(false);
		avatarView.iconView.setFocusableInTouchMode(false);
		avatarView.iconView.setOnClickListener(new StaffCardClickListener(enterpriseAdapter, -1, -1, staff));
	}

	void collapseGroupAt(int groupIndex) {
		enterpriseList.collapseGroup(groupIndex);
	}

	void expandGroupAt(int groupIndex) {
		enterpriseList.expandGroup(groupIndex);
	}
}
