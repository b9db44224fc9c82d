/*
 * Opens the personal card screen for one staff member when their avatar is tapped in the
 * enterprise staff list. The intent is tagged "enterprise" and carries the phone, and
 * MultiCardLauncher receives it together with the staff name, phone and umid.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.ui.Personal_Card;
import cn.beldano.umlx.card.MultiCardLauncher;

class GroupStaffCardListener implements View.OnClickListener
{		      		
	final EnterpriseStaffAdapter adapter;
	private final StaffInfoBean staff;
	
     GroupStaffCardListener(EnterpriseStaffAdapter enterpriseStaffAdapter,StaffInfoBean staff){
    	 this.adapter = enterpriseStaffAdapter;
		 this.staff = staff;
	 }
     
 	@Override
 	public void onClick(View v)
 	{		 
 		// The adapter's context is used both to build the intent and to launch the card.
 		Intent intent = new Intent(this.adapter.context,Personal_Card.class);
 		intent.putExtra(Personal_Card.EXTRA_TAG, "enterprise");			
 		intent.putExtra("phone", staff.getPhone());
         MultiCardLauncher.startCard(
	        		 this.adapter.context, 
	        		 intent, 
	        		 staff.getName(), 
	        		 staff.getPhone()
	        		 ,staff.getUmid());					 				 			 		
 	}     
}
