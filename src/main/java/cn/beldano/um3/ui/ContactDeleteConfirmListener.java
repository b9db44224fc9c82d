/*
 * Confirms deletion of a server contact by sending a repair request for its phone number.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

import cn.beldano.um3.data.User_Contact;

class ContactDeleteConfirmListener implements DialogInterface.OnClickListener{
	
	final ContactMenuClickListener2 parent;
	private final User_Contact contact;
	
	ContactDeleteConfirmListener(ContactMenuClickListener2 parent,User_Contact contact){
		this.parent = parent;
		this.contact = contact;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Reaches the protocol through the menu listener, then the long-click listener, then the
		// repair screen.
		parent.parent.activity.app.repairContactProtocol.sendRepairContact(1,contact.getPhone(), "");
	}
}
