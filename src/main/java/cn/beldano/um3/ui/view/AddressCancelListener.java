/*
 * Closes the address dialog it was built with when its view is clicked, without calling the
 * dialog's result callback.
 */
package cn.beldano.um3.ui.view;

import android.view.View;

class AddressCancelListener implements View.OnClickListener{
	final AddressDialog dialog;
	AddressCancelListener(AddressDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
