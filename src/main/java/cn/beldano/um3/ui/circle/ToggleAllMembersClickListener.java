/*
 * Switches between checking and unchecking every member on the selection screen. Each user's entry
 * in the checked map is written by level, then the list is refreshed and allSelected and the
 * button caption are updated to match.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

class ToggleAllMembersClickListener implements View.OnClickListener {
	final Circle_Select owner;
	ToggleAllMembersClickListener(Circle_Select selectActivity) {
		owner = selectActivity;
	}
	public void onClick(View v) {
		if (!owner.allSelected) {// 全选
			// The loop runs to getCount(), so the adapter's count must not exceed its users list.
			for (int i = 0; i < owner.memberAdapter.getCount(); i++) {
				int key = owner.memberAdapter.users.get(i).getLevel();
				owner.memberAdapter.checkedStates.put(key, true);
			}
			owner.memberAdapter.notifyDataSetChanged();
			owner.allSelected = true;
			owner.selectAllButton.setText("取消全选");
		} else {
			for (int i = 0; i < owner.memberAdapter.getCount(); i++) {
				int key = owner.memberAdapter.users.get(i).getLevel();
				owner.memberAdapter.checkedStates.put(key, false);
			}
			owner.memberAdapter.notifyDataSetChanged();
			owner.allSelected = false;
			owner.selectAllButton.setText("全部选择");
		}
	}
}
