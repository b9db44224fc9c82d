/*
 * Click handler that makes a view act like the system back key on the country picker by calling
 * the activity's onBackPressed.
 */
package cn.beldano.um3.ui;

import android.view.View;

class ChooseCountryBackClickListener implements View.OnClickListener {
	final ChooseCountryActivity activity;
	ChooseCountryBackClickListener(ChooseCountryActivity outer) {
		activity = outer;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
