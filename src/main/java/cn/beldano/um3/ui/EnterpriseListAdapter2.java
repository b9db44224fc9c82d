/*
 * Expandable-list adapter that shows an enterprise's groups as parents and each group's staff as
 * children. Staff lists are kept in a map keyed by group number, getNo(), and are matched to a
 * group through that key. updateGroup and updateStaff merge incoming records into these structures
 * on the UI thread and keep both lists sorted by remark. The adapter also tracks whether the
 * current user is an admin: it compares the user's umid or phone with staff records, treats type 0
 * as admin, and mirrors the result into activity.app.isAdmin. Views bind fresh click and
 * long-click listeners on every call.
 */
package cn.beldano.um3.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.beldano.business.lytax.ReflectUtil;
import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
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
import java.util.Iterator;
import java.util.List;

public class EnterpriseListAdapter2 extends BaseExpandableListAdapter {
    /**
     * Group order is the display order; index i here is group position i in the list.
     */
    public List<GroupInfoBean> groups;
    /**
     * The key is a group's getNo(); a group with no entry simply has zero children.
     */
    public HashMap<String, List<StaffInfoBean>> staffByGroup;
    /**
     * Read once when the adapter is built; later changes to the cached self phone are not seen.
     */
    String myPhone = UMerCache.getInstance().getSelf().getPhone();

    public boolean dirty = false;
    public boolean visible = false;
    public boolean isAdmin = false;
    /**
     * A value of -1 means no group is selected; updateStaff re-expands this position after adding
     * someone.
     */
    public int selectedGroup = -1;
    final AddressBookActivity_Ver3 activity;

    public EnterpriseListAdapter2(AddressBookActivity_Ver3 atv, List<GroupInfoBean> groups, HashMap<String, List<StaffInfoBean>> staffs) {
        this.activity = atv;

        Logger.info("企业数据适配器->构造");

        this.groups = groups;
        this.staffByGroup = staffs;

        // Both groups and every staff list are sorted before the first bind, so the views never
        // show unsorted data.
        sortGroups();

        Iterator keys = staffByGroup.keySet().iterator();
        while (keys.hasNext()) {
            String key = (String) keys.next();

            List<StaffInfoBean> staffs2 = staffByGroup.get(key);
            Collections.sort(staffs2, new StaffRemarkComparator());
        }
    }

    public void sortGroups() {
        GroupRemarkComparator rc = new GroupRemarkComparator();
        Collections.sort(groups, rc);
    }

    public Object getChild(int groupPosition, int childPosition) {
        GroupInfoBean gi = groups.get(groupPosition);
        // Looks up the child list through the group's number and does not check for null, so
        // callers must pass positions that getChildrenCount reported.
        List<StaffInfoBean> staffs = staffByGroup.get(gi.getNo());
        return staffs.get(childPosition);
    }

    //更新分组
    public void updateGroup(GroupInfoBean group) {
        // Groups from another enterprise are ignored entirely.
        int eid = activity.app.enterpriseInfo.getOrgId();
        if (group.getEnterpriseId() == eid) {
            boolean exists = false;

            try {
                for (int i = 0; i < groups.size(); i++) {
                    GroupInfoBean gi = groups.get(i);
                    if (gi.getNo().equals(group.getNo())) {
                        // An existing group is updated in place through copyIn; only a brand-new
                        // group causes a re-sort and notifyDataSetChanged.
                        gi.copyIn(group);
                        exists = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If the scan throws, the group is treated as existing, so nothing is appended
                // from a partial scan.
                exists = true;
            }

            if (!exists) {
                //插入新分组
                groups.add(group);

                //重排分组
                sortGroups();

                notifyDataSetChanged();
            }
        }
    }

    //更新成员
    public void updateStaff(StaffInfoBean staff) {
        List<StaffInfoBean> staffs;
        boolean exists = false;

        // The current user is recognised here by umid; their group becomes myGroupNo and is moved
        // to position 0, outside the sorted order.
        if (staff.getUmid() == UMerCache.getInstance().getSelf().getUmid()) {
            activity.myGroupNo = staff.getGroupNo();

            for (int i = 0; i < groups.size(); i++) {
                GroupInfoBean group = groups.get(i);
                if (group != null && group.getNo().equals(activity.myGroupNo)) {
                    groups.remove(i);
                    groups.add(0, group);

                    activity.groupAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        // Staff are matched within their own group's list by phone. A record that moves to another
        // group is looked up only in the new group.
        staffs = staffByGroup.get(staff.getGroupNo());
        if (staffs == null) {
            staffs = new ArrayList<StaffInfoBean>();
        }

        for (StaffInfoBean staff2 : staffs) {
            if (staff2.getPhone().equals(staff.getPhone())) {
                exists = true;
                // A match copies the new record's fields into the existing object, so views
                // holding it see the changes without a new list entry.
                ReflectUtil.copyFields(staff, staff2);
                if (staff.getUmid() == UMerCache.getInstance().getSelf().getUmid()) {
                    // Type 0 marks an admin; any other type clears the flag for the current user.
                    if (staff.getType() == 0) {
                        isAdmin = true;
                        activity.app.isAdmin = true;
                    } else {
                        isAdmin = false;
                        activity.app.isAdmin = false;
                    }
                }

                break;
            }
        }

        //加入新人员
        if (!exists) {
            staffs.add(staff);

            Collections.sort(staffs, new StaffRemarkComparator());

            //如果是自己
            if (myPhone.equals(staff.getPhone())) {
                MyApp.instance.swryDm = staff.getStaffNo();

                if (staff.getType() == 0) {
                    isAdmin = true;
                    activity.app.isAdmin = true;
                } else {
                    isAdmin = false;
                    activity.app.isAdmin = false;
                }
            }

            // Removing and re-putting the key stores a newly created list; for an existing list it
            // puts back the same object.
            staffByGroup.remove(staff.getGroupNo());
            staffByGroup.put(staff.getGroupNo(), staffs);

            notifyDataSetChanged();

            // Example: with selectedGroup 2, adding a member whose group now has 3 staff
            // re-expands group 2; the count comes from the added staff's group, not from the
            // selected group.
            if (selectedGroup >= 0) {
                GroupInfoBean gi = groups.get(selectedGroup);

                if (gi != null) {
                    int childcount = staffByGroup.get(staff.getGroupNo()).size();

                    Logger.printToStdout("addStaff childcount_1:" + childcount + " gibmembercount:" + gi.getMemberCount());

                    if (childcount > 0) {
                        activity.expandGroupAt(selectedGroup);
                    }
                }
            }
        }
    }

    /**
     * Returns true at once if isAdmin is already set. Otherwise it scans every staff list for
     * myPhone and sets the flag from that record's type, returning false if no record matches.
     * Because a true flag short-circuits the scan, only updateStaff can clear it later.
     */
    public boolean checkAdmin() {
        if (!isAdmin) {//判断是否是管理员
            Iterator gi = staffByGroup.keySet().iterator();
            Iterator si;
            while (gi.hasNext()) {
                String key = (String) gi.next();
                List<StaffInfoBean> sis = staffByGroup.get(key);
                si = sis.iterator();
                while (si.hasNext()) {
                    StaffInfoBean sib = (StaffInfoBean) si.next();
                    Logger.info(myPhone + "<->" + sib.getPhone() + "|type:" + sib.getType());
                    if (myPhone.equals(sib.getPhone())) {
                        if (sib.getType() == 0) {
                            isAdmin = true;
                            activity.app.isAdmin = true;
                            return isAdmin;
                        } else {
                            isAdmin = false;
                            activity.app.isAdmin = false;
                            return isAdmin;
                        }
                    }
                }

            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are constant, matching hasStableIds returning false.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused and only inflated when none is given; everything below
            // rebinds it fully.
            convertView = LayoutInflater.from(activity.context).inflate(R.layout.item_enterprise_list, null);
        }

        final StaffInfoBean staff = (StaffInfoBean) getChild(groupPosition, childPosition);
        AvatarView avatarView = new AvatarView(convertView);
        avatarView.setName(staff.getName());
        activity.bindAvatar(avatarView, staff);

        TextView name = (TextView) activity.findChildViewById(convertView, R.id.contactName_contact);
        TextView number = (TextView) activity.findChildViewById(convertView, R.id.contactNum_contact);

        name.setText("" + staff.getName());
        if (StringUtils.isNotEmpty(staff.getJob())) {
            number.setText("" + staff.getJob());
        } else {

            // Staff without a job title get the fixed label "员工".
            number.setText("员工");
        }

        // New listeners are attached on each bind, so a recycled row always acts on the staff
        // member it currently shows.
        convertView.setOnClickListener(new StaffClickListener(this, staff));
        convertView.setOnLongClickListener(new StaffLongClickListener3(this, groupPosition, childPosition, staff));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        GroupInfoBean groupInfoBean = groups.get(groupPosition);
        List<StaffInfoBean> staffs = staffByGroup.get(groupInfoBean.getNo());
        return staffs != null ? staffs.size() : 0;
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
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(activity.context).inflate(R.layout.item_expandtitle, null);
        }

        GroupInfoBean group = (GroupInfoBean) getGroup(groupPosition);
        View header = activity.findChildViewById(convertView, R.id.header);
        TextView tv = (TextView) activity.findChildViewById(convertView, R.id.title);
        TextView count = (TextView) activity.findChildViewById(convertView, R.id.count);

        if (group != null) {
            tv.setText(group.getName());
        }

        //我所在的分组
        if (group != null && group.getNo().equals(activity.myGroupNo)) {
            // The user's own group, myGroupNo, is drawn in a highlight colour; all others use the
            // normal grey.
            tv.setTextColor(Color.parseColor("#ff3492ce"));
        } else {
            tv.setTextColor(Color.parseColor("#ff4c4c4c"));
        }

        int size = 0;
        if (group != null) {
            size=group.getMemberCount();;
            // The server's memberCount is preferred. Only when it is 0 does the count fall back to
            // the loaded list: memberCount 0 with 4 loaded staff shows 4.
            if(size==0&&staffByGroup.get(group.getNo())!=null){
            	 size=staffByGroup.get(group.getNo()).size();
            }
        }
        count.setText("" + size);





        if (isExpanded) {
            header.setBackgroundResource(R.drawable.group_expand);
        } else {
            header.setBackgroundResource(R.drawable.group_collapse);
        }


        // Padding is reset on each bind because recycled rows keep whatever was set before.
        convertView.setPadding(0, 10, 0, 10);

        // The listener captures isExpanded as it was at bind time, so the list has to be rebound
        // after each expand or collapse.
        convertView.setOnClickListener(new GroupExpandListener(this,isExpanded,groupPosition));

        convertView.setOnLongClickListener(new GroupLongClickListener2(this, groupPosition, group));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true; 
    }
}
