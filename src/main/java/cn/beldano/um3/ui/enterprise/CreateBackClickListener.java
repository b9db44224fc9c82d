/*
 * Forwards a button tap to the back handling of the owning CreateEnterPriseActivity1, the same as
 * pressing Back.
 */
package cn.beldano.um3.ui.enterprise;

import android.view.View;

class CreateBackClickListener implements View.OnClickListener {
	final CreateEnterPriseActivity1 owner;

	CreateBackClickListener(CreateEnterPriseActivity1 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onBackPressed();
	}
	
}
