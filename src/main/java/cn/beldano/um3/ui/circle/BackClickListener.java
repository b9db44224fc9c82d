/*
 * Click listener that routes any view click to the shake screen's onBackPressed.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
	final Circle_Shake shake;
	BackClickListener(Circle_Shake shake)
	{
		this.shake = shake;
	}
	@Override
	public void onClick(View arg0) {
		shake.onBackPressed();
	}
}
