/*
 * Dialog click handler whose onClick is empty, so a click runs no code of its own; the constructor
 * stores the given ContactDeleteListener as owner.
 */
package cn.beldano.um3.adapter;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	final ContactDeleteListener owner;

	EmptyDialogClickListener(ContactDeleteListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	} 
}
