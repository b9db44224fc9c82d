/*
 * Toggles the tapped row's checkbox and records its new state in memberAdapter.checkedStates. The
 * key is the user's getLevel() value, not the row position. ContactConfirmClickListener later
 * counts the true entries in that map.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import cn.beldano.um3.R;
import cn.beldano.um3.data.User;

class ContactItemClickListener implements  AdapterView.OnItemClickListener {

	final Cirlce_AddFromContact contact;
	ContactItemClickListener(Cirlce_AddFromContact contact)
	{
		this.contact = contact;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long id) 
	{
		CheckBox check=(CheckBox)v.findViewById(R.id.data);
		check.toggle();
        User user=contact.memberAdapter.users.get(position);
		if(check.isChecked())
		{
			contact.memberAdapter.checkedStates.put(user.getLevel(), true);
		}	else {
			contact.memberAdapter.checkedStates.put(user.getLevel(), false);
		}
		
	}
}
