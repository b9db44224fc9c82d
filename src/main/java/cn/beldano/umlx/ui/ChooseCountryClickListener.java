/*
 * Opens the country chooser from the activation screen; clicks are ignored while activating is
 * true.
 */
package cn.beldano.umlx.ui;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.ui.ChooseCountryActivity;

class ChooseCountryClickListener implements View.OnClickListener {
	final LXActivateActivity activity;

	ChooseCountryClickListener(LXActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.activating) {
			Intent intent = new Intent(activity.context, ChooseCountryActivity.class);
			activity.startActivity(intent);
		}
	}
}
