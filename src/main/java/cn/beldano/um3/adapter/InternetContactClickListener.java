/*
 * Opens the contact edit screen for one contact, passing its name, phone and email as extras.
 */
package cn.beldano.um3.adapter;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.User_Contact;
import cn.beldano.um3.ui.EditInternetContact;

class InternetContactClickListener implements View.OnClickListener
{		      		
	final InternetContactAdapter adapter;
	private final User_Contact contact;
	
     InternetContactClickListener(InternetContactAdapter internetContactAdapter,User_Contact contact){
    	 this.adapter = internetContactAdapter;
		 this.contact = contact;
	 }
     
 	@Override
 	public void onClick(View v)
 	{
 		Intent i = new Intent(this.adapter.context,EditInternetContact.class);
		i.putExtra("name", contact.getName());
	    i.putExtra("num", contact.getPhone());
	    // The email travels under the "groupname" key, so the edit screen reads it by that name.
	    i.putExtra("groupname", contact.getEmail());
	    this.adapter.context.startActivity(i);
	    // After the screen is started, removes the listener registered as "repairContactToServer"
	    // from the app's repair-contact protocol.
	    adapter.app.repairContactProtocol.listeners.remove("repairContactToServer");
 	} 
 	
}
