/*
 * Empties the admin member screen's search box text when its view is clicked.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

class  ClearSearchClickListener implements View.OnClickListener
{

	final Circle_AdminMember adminMember;
	ClearSearchClickListener(Circle_AdminMember adminMember)
	{
		this.adminMember = adminMember;
	}
	@Override
	public void onClick(View v) {
		adminMember.searchBox.setText("");
	}

}
