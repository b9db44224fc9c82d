/*
 * Handles the add-from-contact confirm button. If the login state is not 2, it shows a no-network
 * toast. Admins send the chosen contacts straight to the server, and other users send
 * recommendations, limited to five checked contacts per send.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;

class ContactConfirmClickListener implements View.OnClickListener
{

	final Cirlce_AddFromContact contact;
	ContactConfirmClickListener(Cirlce_AddFromContact contact)
	{
		this.contact = contact;
	}
	@Override
	public void onClick(View v) {
		 if (contact.app.loginState!=2) {
	           UiUtils.showShortToast(contact.context, contact.getString(R.string.no_net_contect));
	        }
		 else if(contact.isAdmin)
		 {
			 contact.sendContactsToServer(contact.context);
		 }
	     else
	        {
	        	 if(contact.memberAdapter.getCount()>0)
	             {
	        	 contact.selectedCount=0;
	        	 // Counts the true entries in checkedStates into selectedCount, which
	        	 // AddFromContactHandler later compares with successCount to know when to finish.
	        	 for(int i=0,z=contact.memberAdapter.checkedStates.size();i<z;i++)
	        	 {
	        		
	        		 if(contact.memberAdapter.checkedStates.valueAt(i))
	        		 {
	        			 contact.selectedCount=contact.selectedCount+1;
	        		 }
	        	 }
	        	 
	        	 // For example, six checked contacts give selectedCount 6, so a toast is shown and
	        	 // no request is sent.
	        	 if(contact.selectedCount>5)
	        	 {
	        		 UiUtils.showShortToast(contact.context, "通讯录推荐圈子联系人一次最多五人！");
	        		 return;
	        	 }
	        	 contact.recommendContacts();
	             }
	             else
	             {
	            	 UiUtils.showShortToast(contact.context, "未选择联系人");
	             }
			
	        }
	}
}
