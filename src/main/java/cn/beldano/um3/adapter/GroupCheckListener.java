/*
 * Toggles a whole group's tick. If the group is ticked, it unticks the group and every member by
 * phone. Otherwise it ticks every member and then the group itself. Clicks are ignored until the
 * adapter has a multi-select owner, and the adapter is refreshed after each change.
 */
package cn.beldano.um3.adapter;

import android.view.View;

import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.data.enterprise.StaffInfoBean;

import java.util.List;

class GroupCheckListener implements View.OnClickListener
{
	final EnterpriseStaffAdapter adapter;
	private final GroupInfoBean group;
	
     GroupCheckListener(EnterpriseStaffAdapter enterpriseStaffAdapter,GroupInfoBean group){
    	 this.adapter = enterpriseStaffAdapter;
		 this.group = group;
	 }
     
 	@Override
 	public void onClick(View v)
 	{
 		if (adapter.multiSelect!=null)
		{
			String groupNo = group.getNo();
			List<StaffInfoBean> staffs = adapter.staffByGroup.get(groupNo);
			
			if (adapter.checkedGroups.get(groupNo) != null)
			{
				adapter.checkedGroups.remove(groupNo);
				for (StaffInfoBean staff:staffs)
				{
					adapter.checkedStaff.remove(staff.getPhone());
				}
			}
			else
			{
				for (StaffInfoBean staff:staffs)
				{
					adapter.checkedStaff.put(staff.getPhone(), staff);
				}
				
				adapter.checkedGroups.put(groupNo, group);
			}
			adapter.notifyDataSetChanged();
		}
 	} 
 	
}
