/*
 * Routes a click on the search screen's back view to its back handling.
 */
package cn.beldano.um3.ui.circle;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {
	final Circle_Search owner;
	SearchBackClickListener(Circle_Search searchActivity) {
		owner = searchActivity;
	}
	public void onClick(View v) {
		owner.onBackPressed();
	}
}
