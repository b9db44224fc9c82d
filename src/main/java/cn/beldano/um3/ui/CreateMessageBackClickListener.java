/*
 * Click handler that sends the compose screen back, as the system back key would.
 */
package cn.beldano.um3.ui;

import android.view.View;

class CreateMessageBackClickListener implements View.OnClickListener {
	final CreateMessageActivity activity;
	CreateMessageBackClickListener(CreateMessageActivity outer) {
		activity = outer;
	}
	
	public void onClick(View v) {
			activity.onBackPressed();
	}
}
