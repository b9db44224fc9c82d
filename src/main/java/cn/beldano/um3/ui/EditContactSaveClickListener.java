/*
 * Leaves the editor at once when nothing has changed; with unsaved changes it asks first through
 * the discard dialog.
 */
package cn.beldano.um3.ui;

import android.view.View;

class EditContactSaveClickListener implements View.OnClickListener {
	
	final EditInternetContact activity;

	EditContactSaveClickListener(EditInternetContact editInternetContact) {
		this.activity = editInternetContact;
	}

	@Override
	public void onClick(View v) {
		if(activity.isModified())
			activity.showDiscardDialog(activity);
		else {
			activity.finish();
		}
	}	
}
