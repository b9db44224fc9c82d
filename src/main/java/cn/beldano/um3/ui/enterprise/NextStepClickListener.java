/*
 * Moves the create-enterprise flow forward: opens ConfigEnterpriseActivity1 and finishes the
 * current screen.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.Intent;
import android.view.View;

class NextStepClickListener implements View.OnClickListener {
	final CreateEnterPriseActivity owner;

	NextStepClickListener(CreateEnterPriseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// enter enterprise info
		Intent intent = new Intent(owner.context, ConfigEnterpriseActivity1.class);
		owner.startActivity(intent);
		// Finishing removes this step from the back stack, so Back from the form does not return
		// here.
		owner.finish();
	}
	
}
