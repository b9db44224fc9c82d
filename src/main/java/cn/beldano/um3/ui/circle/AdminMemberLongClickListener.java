/*
 * Long-pressing an admin member row opens an edit and delete menu, but only while the member
 * adapter is in mode 1. The chosen item goes to MemberActionDialogListener2 together with the row
 * index.
 */
package cn.beldano.um3.ui.circle;

import android.app.AlertDialog;
import android.view.View;

import cn.beldano.um3.R;

class AdminMemberLongClickListener implements android.widget.AdapterView.OnItemLongClickListener
{

	final Circle_AdminMember adminMember;
	AdminMemberLongClickListener(Circle_AdminMember adminMember)
	{
		this.adminMember = adminMember;
	}
	@Override
	public boolean onItemLongClick(android.widget.AdapterView<?> adapter,
				View view,
				int position,
				long arg3) {
		String items[] = new String[] { "编辑成员", "删除成员"};
		// The index is shifted down by one, as in the item-click listener, so it matches
		// memberAdapter.members.
		final int index = position-1;
    	switch (this.adminMember.memberAdapter.getMode()) {

			case 1:
				new AlertDialog.Builder(adminMember.context)
				.setTitle(R.string.prompt)
				.setItems(items, new MemberActionDialogListener2(this, index))
				.setPositiveButton(R.string.cancel, null)
				.show();				
				return true;
		}
		// Outside mode 1, returns false, so the long click is not consumed.
		return false;
	}
}
