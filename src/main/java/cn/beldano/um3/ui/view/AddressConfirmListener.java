/*
 * Reports the highlighted entry of the address dialog to the dialog's callback, together with the
 * dialog's style value, then closes the dialog.
 */
package cn.beldano.um3.ui.view;

import android.view.View;

class AddressConfirmListener implements View.OnClickListener{
	final AddressDialog dialog;
	AddressConfirmListener(AddressDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View view) {
		// Needs showItems to have run first, because the adapter and its selected index come from
		// there.
		dialog.listener.onResult(dialog.getStyle(),dialog.items.get(dialog.adapter.getSelectedIndex()));
		dialog.dismiss();
	}
}
