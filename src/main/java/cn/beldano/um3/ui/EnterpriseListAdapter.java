/*
 * Backs an expandable list of enterprise groups, each expanding to the staff whose group number
 * matches the group's number. Groups and each group's staff list are kept sorted with remark
 * comparators. addGroup and addStaff merge entries one at a time and drop duplicates by group
 * number or by phone, and the first call of each discards the data given to the constructor. While
 * staff are added, and in refreshAdminFlag, the adapter checks whether the signed-in user's phone
 * belongs to a type-0 staff entry and records that as admin status. Row views attach card, call,
 * long-press and expand listeners.
 */
package cn.beldano.um3.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.GroupRemarkComparator;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StaffRemarkComparator;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.ui.view.AvatarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class EnterpriseListAdapter extends BaseExpandableListAdapter {
	final AddressBookActivity activity;
	
	/**
	 * Phone number of the signed-in user, read once when the adapter is created; admin detection
	 * compares staff phones against it.
	 */
	String currentPhone = UMerCache.getInstance().getSelf().getNumber();

	public List<GroupInfoBean> groups;
	public HashMap<String, List<StaffInfoBean>> staffByGroup;
	/**
	 * These start false so the first addGroup or addStaff call clears the constructor's data
	 * before adding fresh entries.
	 */
	public boolean groupsLoaded = false;
	public boolean staffLoaded = false;
	public boolean isAdmin = false;

	/**
	 * Takes a raw List and HashMap and sorts both in place, so the caller's collections are
	 * reordered. Every map value must be a non-null list of StaffInfoBean, since Collections.sort
	 * throws on null.
	 */
	public EnterpriseListAdapter(AddressBookActivity activity, List groups,
			HashMap staff_group) {
	    this.activity = activity;
		Logger.info("企业数据适配器->构造");
		this.groups = groups;
		this.staffByGroup = staff_group;
		sortGroups();
		for (String key : staffByGroup.keySet()) {
			List<StaffInfoBean> staffs = staffByGroup.get(key);
			Collections.sort(staffs, new StaffRemarkComparator());
		}

	}

	void sortGroups() {
		GroupRemarkComparator cp = new GroupRemarkComparator();
		Collections.sort(groups, cp);
	}

	/**
	 * The first call clears the constructor's groups; a duplicate group number is ignored, and the
	 * view is notified only when a group is actually added.
	 */
	public void addGroup(GroupInfoBean group) {
		if (!groupsLoaded) {
			groups.clear();
			groupsLoaded = true;
		}
		boolean isContained = false;
		// The scan does not stop at the first match; it only records whether any existing group
		// has the same number.
		for (GroupInfoBean g : groups) {
			if (g.getNo().equals(group.getNo())) {
				isContained = true;
			}
		}

		if (!isContained) {
			groups.add(group);
			sortGroups();
			notifyDataSetChanged();
		}
	}

	/**
	 * Staff are filed under their group number, and a phone already present in that group is
	 * ignored. For example, two entries with the same phone in group A keep only the first, while
	 * the same phone in groups A and B is kept in both.
	 */
	public void addStaff(StaffInfoBean staff) {
		if (!staffLoaded) {
			staffByGroup.clear();
			staffLoaded = true;
		}
		List<StaffInfoBean> inner = staffByGroup.get(staff.getGroupNo());
		// A group seen for the first time gets a new list, which is stored in the map below.
		if (inner == null) {
			inner = new ArrayList<StaffInfoBean>();
		}
		boolean isContained = false;
		for (StaffInfoBean s : inner) {
			if (s.getPhone().equals(staff.getPhone())) {
				isContained = true;
			}
		}
		if (!isContained) {
			inner.add(staff);
			Collections.sort(inner, new StaffRemarkComparator());
			// Type 0 on the signed-in user's own entry sets admin on both this adapter and the app
			// object; a non-zero type here never clears a flag already set.
			if (currentPhone.equals(staff.getPhone()) && staff.getType() == 0) {
				isAdmin = true;
				activity.app.isAdmin = true;
			}
			// Removing and then putting stores the list under the group number, which matters when
			// the list was just created above.
			staffByGroup.remove(staff.getGroupNo());
			staffByGroup.put(staff.getGroupNo(), inner);
			notifyDataSetChanged();
		}

	}

	/**
	 * Returns true at once if admin is already set. Otherwise it scans every group for the
	 * signed-in user's phone, sets the flag from that entry's type (0 means admin) and returns it
	 * at the first match. If the phone is in no group, it returns false and leaves the flag
	 * unchanged.
	 */
	public boolean refreshAdminFlag() {
		if (!isAdmin) {
			for (String key : staffByGroup.keySet()) {
				List<StaffInfoBean> staffs = staffByGroup.get(key);

				for (StaffInfoBean s : staffs) {
				    Logger.info( currentPhone + "<->" + s.getPhone()+ "|type:"+s.getType());
					if (currentPhone.equals(s.getPhone())) {
						if (s.getType() == 0) {
							isAdmin = true;
						} else {
							isAdmin = false;
						}
						return isAdmin;
					}
				}
			}
		} else {
			return true;
		}

		return false;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		String groupNo = groups.get(groupPosition).getNo();
		// Precondition: the group's number has a list in staffByGroup, which holds whenever
		// getChildrenCount reported a child at this position.
		return staffByGroup.get(groupNo).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// All ids are 0 and hasStableIds returns false, so the list cannot track rows by id across
		// data changes.
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean islastchild, View view, final ViewGroup parent) {
		// A supplied view is reused, and a new one is inflated only when none is given. Every
		// text, background and listener is set again below, so nothing from an earlier entry
		// remains.
		if (view == null) {
			view = LayoutInflater.from(activity.context).inflate(
					R.layout.contactitem, null);
		}

		final StaffInfoBean staff = (StaffInfoBean) getChild(groupPosition,
				childPosition);

		// A new AvatarView wrapper is made on every bind, and the activity wires its click to this
		// staff entry.
		AvatarView avatarView = new AvatarView(view);
		avatarView.setName(staff.getName());
		activity.setupItemClick(avatarView, staff);

		TextView name = (TextView) activity.findChildViewById(view,
				R.id.contactName_contact);
		TextView num = (TextView) activity.findChildViewById(view,
				R.id.contactNum_contact);
		View isUm = activity.findChildViewById(view, R.id.status_contact);
		name.setText("" + staff.getName());

		// Shows the job title in the number slot, falling back to the word for "employee" when the
		// job is empty.
		if (StringUtils.isNotEmpty(staff.getJob())) {
			num.setText("" + staff.getJob());
		}else{
			num.setText("员工");
		}

		// A positive umid selects the app-user icon, and any other value selects a plain call
		// icon; the same view gets the call listener.
		if (staff.getUmid() > 0) {
			isUm.setBackgroundResource(R.drawable.x_user_um);
		} else {
			isUm.setBackgroundResource(R.drawable.common_call);
		}
		// New listeners capture this staff entry and its positions on every bind, so a reused view
		// acts on the current entry.
		view.setOnClickListener(new StaffCardClickListener(this, groupPosition, childPosition, staff));
		isUm.setOnClickListener(new StaffCallClickListener(this, staff));

		view.setOnLongClickListener(new StaffLongClickListener2(this, groupPosition, childPosition, staff));

		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		String groupNo = groups.get(groupPosition).getNo();
		List<StaffInfoBean> list = staffByGroup.get(groupNo);
		// A group with no entry in the map reports zero children instead of failing.
		if (list != null)
			return list.size();
		else
			return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view,
			ViewGroup arg3) {
		if (view == null) {
			view = LayoutInflater.from(activity.context).inflate(
					R.layout.item_expandtitle, null);
		}

		GroupInfoBean group = (GroupInfoBean) getGroup(groupPosition);
		// The header shows the group name and its current child count.
		int count = getChildrenCount(groupPosition);
		View header = activity.findChildViewById(view, R.id.header);
		TextView title = (TextView) activity.findChildViewById(view, R.id.title);
		TextView number = (TextView) activity.findChildViewById(view, R.id.count);
		title.setText(group.getName());
		number.setText("" + count);

		if (isExpanded) {
			header.setBackgroundResource(R.drawable.group_expand);
		} else {
			header.setBackgroundResource(R.drawable.group_collapse);
		}
		view.setPadding(0, 10, 0, 10);
		
		// The expand listener captures the expanded state as of this bind.
		view.setOnClickListener(new GroupExpandClickListener(this, isExpanded, groupPosition));
		view.setOnLongClickListener(new GroupLongClickListener(this, groupPosition, group));

		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

}
