/*
 * Backs an expandable list of an enterprise's groups, each opening to its staff, and tracks which
 * groups and staff are ticked for a multi-select screen. The constructor loads the current
 * organisation's groups from the enterprise database and sorts them. It then loads and sorts each
 * group's staff into staffByGroup, leaving out the current user. The listener classes in this
 * package read and change the public checkedStaff and checkedGroups maps on click, then call
 * notifyDataSetChanged so rows redraw their tick images. Ticks only change once a multi-select
 * owner has been set through setMultiSelect.
 */
package cn.beldano.um3.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.EnterpriseDB;
import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.GroupRemarkComparator;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StaffRemarkComparator;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.enterprise.EnterpriseMultiSelect;
import cn.beldano.um3.ui.view.AvatarView;
import cn.beldano.umlx.ui.project.plan.PlanHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class EnterpriseStaffAdapter extends BaseExpandableListAdapter {

	Context context;
	ExpandableListView listView;
	/**
	 * Ticked staff keyed by phone number, so two staff entries with the same phone share one tick.
	 */
	public HashMap<String,StaffInfoBean> checkedStaff;
	/**
	 * Ticked groups keyed by group number; an entry is added when the group box is ticked or when
	 * every member of the group becomes ticked.
	 */
	public HashMap<String,GroupInfoBean> checkedGroups;
	public List<GroupInfoBean> groups;
	/**
	 * Staff lists keyed by group number; each list is sorted with StaffRemarkComparator and
	 * excludes the current user's staff number.
	 */
	public HashMap<String,List<StaffInfoBean>> staffByGroup;
	FinalDb db;
	EnterpriseMultiSelect multiSelect = null;
	MyApp app;
	/**
	 * Holds the last value passed to setAllChecked.
	 */
	public boolean selectMode = false;
	
	public EnterpriseStaffAdapter(Context context,ExpandableListView listView){
		Logger.info("多选人员企业数据适配器");
		this.context = context;
		this.listView = listView;
		this.app = MyApp.instance;
		db = EnterpriseDB.getDB(context);
		checkedStaff = new HashMap<String,StaffInfoBean>();
		checkedGroups = new HashMap<String,GroupInfoBean>();
		groups = new ArrayList<GroupInfoBean>();
		staffByGroup = new HashMap<String,List<StaffInfoBean>>();
		// A failure while loading keeps whatever was filled so far and shows a short toast instead
		// of throwing out of the constructor.
		try{
			// Replaces the empty list created above with the groups whose enterpriseId matches the
			// app's current organisation id.
			groups = db.findAllByWhere(GroupInfoBean.class,"enterpriseId=="+app.enterpriseInfo.getOrgId());
			sortGroups();
			 // Staff number of the current user, excluded from every group's staff query below.
			 String no = PlanHelper.getCurrentStaffNo();
			 for (GroupInfoBean g:groups)
			 {
				 List<StaffInfoBean> staffs = new ArrayList<StaffInfoBean>();			 
				 staffs = db.findAllByWhere(
						 StaffInfoBean.class,
						 	"enterpriseId=="+app.enterpriseInfo.getOrgId()+
						 	" and groupNo=='"+g.getNo()+"' and not "+" staffNo=='"+no+"'");
				 Collections.sort(staffs, new StaffRemarkComparator());
				 staffByGroup.put(g.getNo(), staffs);
			 }
		}
		catch(Exception e){
			e.printStackTrace();
			UiUtils.showShortToast(context,"数据异常");
		}
	}

	View findView(View view,int id)
	{
		return view.findViewById(id);
	}
	
	/**
	 * Linear scan by group number; returns null when no loaded group matches.
	 */
	public GroupInfoBean findGroup(String groupNo)
	{
		for (GroupInfoBean group:groups)
		{
			if (group.getNo().equals(groupNo))
				return group;
		}
		return null;
	}
	
	void sortGroups()
	{
		GroupRemarkComparator grc2 = new GroupRemarkComparator();
		Collections.sort(groups, grc2);
	}

	/**
	 * Called by GroupExpandListener when a collapsed header is tapped.
	 */
	public void expandGroupAt(int groupPosition)
	{
		listView.expandGroup(groupPosition);
		listView.setSelectedChild(groupPosition, -1, true);
	}
	
	public void setMultiSelect(EnterpriseMultiSelect multiSelect)
	{
		this.multiSelect = multiSelect;
	}
	
	/**
	 * Ticks or unticks every group and every loaded staff member in one pass. It does not call
	 * notifyDataSetChanged, so the caller has to refresh the list.
	 */
	public void setAllChecked(boolean selectMode)
	{
		for (GroupInfoBean group:groups)
		{
			if (selectMode)
				checkedGroups.put(group.getNo(), group);
			else
				checkedGroups.remove(group.getNo());
		}
		for (String key:staffByGroup.keySet())
		{
			List<StaffInfoBean> staffs = staffByGroup.get(key);
			for (StaffInfoBean staff:staffs)
			{
				if (selectMode)
					checkedStaff.put(staff.getPhone(), staff);
				else
					checkedStaff.remove(staff.getPhone());
			}
		}
		this.selectMode = selectMode;
	}
	
	public void collapseGroupAt(int groupPosition)
	{
		listView.collapseGroup(groupPosition);
	}
	
	/**
	 * Resolves the group by position, then its staff list by group number.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		GroupInfoBean g = groups.get(groupPosition);
		List<StaffInfoBean> staffs = staffByGroup.get(g.getNo()); 
		return staffs.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Inflates a row only when no recycled view is offered; otherwise the recycled row's views
		// are refilled below.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_enterprise_staff, null);
		}
		
		StaffInfoBean staff = (StaffInfoBean) getChild(groupPosition, childPosition);
		
		// Shows the icon loaded for the staff's umid when the icon loader has one, and otherwise
		// shows the staff name in the avatar.
		final AvatarView iconView = new AvatarView(convertView);
		final Bitmap bmp = MyApp.instance.iconLoader.getIcon(staff.getUmid());
		if(bmp != null){
			iconView.setBitmap(bmp);
		}else{
			iconView.setName(staff.getName());
		}
		// Tapping the avatar opens the staff card, while tapping the rest of the row toggles the
		// tick through StaffCheckListener.
		iconView.iconView.setOnClickListener(new GroupStaffCardListener(this,staff));
		TextView nameView = (TextView) findView(convertView, R.id.contactName_contact);
		TextView numView = (TextView) findView(convertView, R.id.contactNum_contact);		
		View checkimg = findView(convertView, R.id.status_contact);
		
		// 设置
		nameView.setText(""+staff.getName());
		// Falls back to the fixed label "员工" when the job is empty.
		if(StringUtils.isNotEmpty(staff.getJob()))
			numView.setText(""+staff.getJob());
		else
			numView.setText("员工");
		
		// Tick state is looked up by phone, the same key the listeners use.
		if (checkedStaff.get(staff.getPhone()) != null)
		{
			checkimg.setBackgroundResource(R.drawable.invite_check_checked_bg);
		}
		else
		{
			checkimg.setBackgroundResource(R.drawable.invite_check_bg);
		}
		
		convertView.setOnClickListener(new StaffCheckListener(this,staff));

		return convertView;  
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		GroupInfoBean g = groups.get(groupPosition);
		List<StaffInfoBean> staffs = staffByGroup.get(g.getNo()); 
		// Returns 0 when a group has no entry in staffByGroup.
		return staffs!=null?staffs.size():0;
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
	public long getGroupId(int i) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup viewGroup) 
	{
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_enterprise_group, null);
		}
		
		// Each header bind pushes the current ticked-staff count to the multi-select screen, so
		// the count is refreshed after any notifyDataSetChanged.
		if (multiSelect!=null)
			multiSelect.setSelectedCount(checkedStaff.size());
		
		GroupInfoBean group = (GroupInfoBean) getGroup(groupPosition);
		
		View headerView = findView(convertView, R.id.header);
		TextView titleView = (TextView) findView(convertView, R.id.title);
		ImageView countView = (ImageView) findView(convertView, R.id.count);
	
		// Shows the group name with its loaded member count; for example, a group named Sales with
		// 3 staff shows "Sales   (3人)".
		titleView.setText(""+group.getName()+"   ("+this.getChildrenCount(groupPosition)+"人)");
		if(isExpanded){
			headerView.setBackgroundResource(R.drawable.group_expand);
		}else{
			headerView.setBackgroundResource(R.drawable.group_collapse);
		}
		convertView.setPadding(0, 10, 0, 10);
		
		if (checkedGroups.get(group.getNo()) != null)
		{
			countView.setBackgroundResource(R.drawable.invite_check_checked_bg);
		}
		else
		{
			countView.setBackgroundResource(R.drawable.invite_check_bg);
		}
		
		countView.setOnClickListener(new GroupCheckListener(this,group));
		// The listener captures isExpanded at bind time, so a tap collapses an expanded group and
		// expands a collapsed one.
		convertView.setOnClickListener(new GroupExpandListener(this,isExpanded, groupPosition));

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) 
	{
		return true;
	}
	


}
