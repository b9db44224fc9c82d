/*
 * Removes a contact chip from the edit panel when it is clicked, but only if the chip is neither
 * selected nor locked.
 */
package cn.beldano.umlx.ui.notepad;

import android.view.View;

class ContactItemClickListener implements View.OnClickListener {
	
	final ContactItem item;
	
	ContactItemClickListener(ContactItem contactItem){
		item = contactItem;
	}
	
	@Override
	public void onClick(View v) {
		if (!item.selected && item.editable) {
			item.owner.viewHolder.removeContactView(v);
		}
	}
}
