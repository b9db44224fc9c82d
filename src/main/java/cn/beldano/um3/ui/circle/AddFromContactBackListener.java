/*
 * Click listener that sends any view click to the add-from-contact screen's onBackPressed, so a
 * button acts like the back key.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

class AddFromContactBackListener implements View.OnClickListener
{

	final Cirlce_AddFromContact contact;
	AddFromContactBackListener(Cirlce_AddFromContact contact)
	{
		this.contact = contact;
	}
	@Override
	public void onClick(View v) {
		
		contact.onBackPressed();
	}
}
