package cn.beldano.um3.adapter;

import android.view.View;

import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.data.enterprise.StaffInfoBean;

import java.util.List;

/**
 * Toggles one staff member's tick in the multi-select list, keeps the group tick in line with its
 * members, and pushes the new ticked count to the multi-select screen. Clicks do nothing until the
 * adapter has a multi-select owner.
 */
class StaffCheckListener implements View.OnClickListener
{
	final EnterpriseStaffAdapter adapter;
	private final StaffInfoBean staff;
	
     StaffCheckListener(EnterpriseStaffAdapter enterpriseStaffAdapter,StaffInfoBean staff){
    	 this.adapter = enterpriseStaffAdapter;
		 this.staff = staff;
	 }
     
 	@Override
 	public void onClick(View v)
 	{			
 		if (adapter.multiSelect != null)
		{			
			String phone = staff.getPhone();
			String groupNo = staff.getGroupNo();
			
			if (adapter.checkedStaff.get(phone) == null)
			{
				adapter.checkedStaff.put(phone, staff);
				adapter.multiSelect.setSelectedCount(adapter.checkedStaff.size());
				
				//如果这一组都已经检出了,这个组也检出
				List<StaffInfoBean> staffs = adapter.staffByGroup.get(groupNo);
				// Counts the ticked members of this staff's group; when all are ticked, for
				// example 3 of 3, the group is ticked too.
				int sCounts = 0;
				for (StaffInfoBean mStaff:staffs)
				{
					if (adapter.checkedStaff.get(mStaff.getPhone()) != null)
						sCounts++;					
				}	
				if(sCounts==staffs.size()){
					GroupInfoBean group = adapter.findGroup(groupNo);
					if (group != null)
						adapter.checkedGroups.put(groupNo, group);
				}
			}
			else
			{
				// Unticking any member also unticks its group.
				if(adapter.checkedGroups.get(groupNo)!=null){
					adapter.checkedGroups.remove(groupNo);
				}
				adapter.checkedStaff.remove(phone);
				adapter.multiSelect.setSelectedCount(adapter.checkedStaff.size());
			}
			
			adapter.notifyDataSetChanged();
					
		}			
 	}

}
