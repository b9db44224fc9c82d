/*
 * On tap, toggles the row's checkbox and copies its new state into the adapter's checked map,
 * keyed by the user's level value rather than by row position.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import cn.beldano.um3.R;
import cn.beldano.um3.data.User;

class SelectMemberItemClickListener implements AdapterView.OnItemClickListener {
	final Circle_Select owner;
	SelectMemberItemClickListener(Circle_Select selectActivity) {
		owner = selectActivity;
	}
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		CheckBox cb = (CheckBox) arg1.findViewById(R.id.data);
		cb.toggle();
		// arg2 must index the same users list the adapter shows. Since keys are levels, two users
		// with the same level share one checked entry.
		User temp = owner.memberAdapter.users.get(arg2);
		if (cb.isChecked()) {
			owner.memberAdapter.checkedStates.put(temp.getLevel(), true);
		} else
			owner.memberAdapter.checkedStates.put(temp.getLevel(), false);
	}
}
