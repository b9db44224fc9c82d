package cn.beldano.um3.ui.circle;

import android.view.View;

/**
 * Hides the loading view when run.
 */
class HideViewRunnable implements Runnable
{
	final Cirlce_AddFromContact contact;
	HideViewRunnable(Cirlce_AddFromContact v)
	{
		contact=v;
	}
	@Override
	public void run()
	{
		contact.letterView.setVisibility(View.GONE);
	}
}
