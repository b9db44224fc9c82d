/*
 * Click listener whose onClick does nothing, and the adminMember field it stores is never read
 * here.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

class NoOpClickListener implements View.OnClickListener
{

	final Circle_AdminMember adminMember;
	NoOpClickListener(Circle_AdminMember adminMember)
	{
		this.adminMember = adminMember;
	}
	@Override
	public void onClick(View arg0) {
	}


}
