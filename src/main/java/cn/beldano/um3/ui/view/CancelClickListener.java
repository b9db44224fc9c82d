/*
 * Closes the owning CallSelectDialog's dialog when the footer cancel button is tapped.
 */
package cn.beldano.um3.ui.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener{

	final CallSelectDialog dialog;
	CancelClickListener(final CallSelectDialog dialog){
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dialog.dismiss();
	}

}
