/*
 * Finishes the transfer-group activity when the bound view is clicked.
 */
package cn.beldano.um3.ui.enterprise;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final TransferGroupActivity transferActivity;
	
	CloseClickListener(TransferGroupActivity transferActivity) {
		this.transferActivity = transferActivity;
	}
	
    @Override
	public void onClick(View view) {
		transferActivity.finish();
	}
	
}
