/*
 * Dialog click handler that sends a repair-contact request for the captured contact's phone number
 * with an empty third argument. It reaches the app through the ContactDeleteListener owner's
 * adapter, then stores the row position in a static field of AddressBook_Internet_Repair.
 */
package cn.beldano.um3.adapter;

import android.content.DialogInterface;

import cn.beldano.um3.data.User_Contact;
import cn.beldano.um3.ui.AddressBook_Internet_Repair;

class ContactChoiceClickListener
        implements android.content.DialogInterface.OnClickListener {

    /**
     * Both dialog arguments are ignored, so any button routed to this listener sends the request.
     */
    public void onClick(DialogInterface arg0, int arg1) {
        owner.adapter.app.repairContactProtocol.sendRepairContact(1,
                contact.getPhone(), "");
        // Set after the request is sent, so RepairHandler removes this row when the reply
        // arrives.
        AddressBook_Internet_Repair.selectedPosition = pos;
    }

    private final User_Contact contact;
    private final int pos;
    final ContactDeleteListener owner;

    ContactChoiceClickListener(ContactDeleteListener owner,
                               User_Contact contact, int pos) {
        this.owner = owner;
        this.contact = contact;
        this.pos = pos;
    }
}
