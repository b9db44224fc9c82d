/*
 * Handles a pick from the group dialog by storing groups.get(which) as the activity's group and
 * showing its name.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.DialogInterface;

class GroupPickListener implements DialogInterface.OnClickListener {

	final GroupPickClickListener owner;
	
	GroupPickListener(GroupPickClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.editActivity.group=owner.owner.groups.get(which);
		owner.owner.groupInput.setText(owner.owner.editActivity.group.getName());
	}

}
