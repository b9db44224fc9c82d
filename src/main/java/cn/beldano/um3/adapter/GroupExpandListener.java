/*
 * Handles a tap on a group header by collapsing or expanding the group at a fixed position, based
 * on the expanded state captured when the header was bound.
 */
package cn.beldano.um3.adapter;

import android.view.View;

class GroupExpandListener implements View.OnClickListener
{
	final EnterpriseStaffAdapter adapter;
	/**
	 * True when the group was expanded at bind time, so this click collapses it.
	 */
	private final boolean collapse;
	private final int groupPosition;
	
     GroupExpandListener(EnterpriseStaffAdapter enterpriseStaffAdapter,boolean collapse,int groupPosition){
    	 this.adapter = enterpriseStaffAdapter;
		 this.collapse = collapse;
		 this.groupPosition = groupPosition;
	 }
     
 	@Override
 	public void onClick(View v)
 	{
 		if (collapse)
		{
			System.out.println("group:"+groupPosition+",collapse");
			this.adapter.collapseGroupAt(groupPosition);
		}
		else
		{
			System.out.println("group:"+groupPosition+",expand");
			this.adapter.expandGroupAt(groupPosition);
		}
 	} 
 	
}
