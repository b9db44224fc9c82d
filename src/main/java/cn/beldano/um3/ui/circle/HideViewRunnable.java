/*
 * Runnable that hides the contact screen's letter view with GONE; running it again changes
 * nothing.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

class HideViewRunnable implements Runnable
{
	final Cirlce_AddFromContact contact;
	HideViewRunnable(Cirlce_AddFromContact contact)
	{
		this.contact = contact;
	}
	@Override
	public void run()
	{
		contact.letterView.setVisibility(View.GONE);
	}
}
