/*
 * Opens the personal card for a staff member chosen from the staff search list, logging the phone
 * first. It builds an intent for the card screen, tagged "enterprise" with the phone extra. It
 * hands the intent to MultiCardLauncher along with the name, phone and umid.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.Personal_Card;
import cn.beldano.umlx.card.MultiCardLauncher;

class SearchStaffCardListener implements View.OnClickListener
{		      		
	final StaffListAdapter adapter;
	private final StaffInfoBean staff;
	
     SearchStaffCardListener(StaffListAdapter listAdapter,StaffInfoBean staff){
    	 this.adapter = listAdapter;
		 this.staff = staff;
	 }
     
 	@Override
 	public void onClick(View v)
 	{
 		Intent intent = new Intent(this.adapter.context,Personal_Card.class);
 		intent.putExtra(Personal_Card.EXTRA_TAG, "enterprise");			
 		Logger.info("ePersonal phone :"+staff.getPhone());
 		intent.putExtra("phone", staff.getPhone());
         MultiCardLauncher.startCard(
	        		 this.adapter.context, 
	        		 intent, 
	        		 staff.getName(), 
	        		 staff.getPhone()
	        		 ,staff.getUmid());
 	} 
 	
}
