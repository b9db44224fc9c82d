/*
 * A click hands the selection screen's chosen members to its send routine.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
	final Circle_Select owner;
	SelectAllClickListener(Circle_Select selectActivity) {
		owner = selectActivity;
	}

	public void onClick(View v) {
		owner.sendSelectedMembers(owner.context);
	}
}
