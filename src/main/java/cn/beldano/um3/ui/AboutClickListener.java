/*
 * Forwards a click on its view to the owning about screen, which then shows the update dialog.
 */
package cn.beldano.um3.ui;

import android.view.View;

class AboutClickListener implements View.OnClickListener{

	final AboutActivity activity;
	
	AboutClickListener(AboutActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showUpdateDialog();
	}
}
