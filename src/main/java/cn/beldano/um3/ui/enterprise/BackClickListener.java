/*
 * Makes a button act like the system Back key on its CreateEnterPriseActivity owner.
 */
package cn.beldano.um3.ui.enterprise;

import android.view.View;

class BackClickListener implements View.OnClickListener {//返回
	
	final CreateEnterPriseActivity owner;

	BackClickListener(CreateEnterPriseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onBackPressed();
	}

}
