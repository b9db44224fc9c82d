/*
 * Handles clicks on the clear button; it keeps a reference to the login activity, but its onClick
 * body is empty, so a click changes nothing.
 */
package cn.beldano.um3.ui.tax;

import android.view.View;

class ClearButtonListener implements View.OnClickListener {

	private final Tax_Login loginActivity;


	ClearButtonListener(Tax_Login loginActivity) {
		this.loginActivity = loginActivity;
	}


	@Override
	public void onClick(View v) {
	}
}
