package cn.beldano.um3.ui.enterprise;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import cn.beldano.um3.R;
import cn.beldano.um3.data.User;

/**
 * Toggles the row's checkbox and mirrors the new state into checkedStates. The map is keyed by the
 * contact's level, not the row position.
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {

	final Enterprise_AddFromContact contactActivity;
	
	ContactItemClickListener(Enterprise_AddFromContact contactActivity) {
		this.contactActivity = contactActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		CheckBox checkBox = (CheckBox) view
                .findViewById(R.id.data);
		checkBox.toggle();
		User contact = contactActivity.adapter.users
		        .get(position);
		if (checkBox.isChecked()) {
			contactActivity.adapter.checkedStates
			        .put(contact.getLevel(), true);
		} else {
			contactActivity.adapter.checkedStates
			        .put(contact.getLevel(), false);
		}
	}
	
}
