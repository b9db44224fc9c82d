/*
 * Moves the address dialog's selection to the tapped row, then asks the list to redraw so the
 * adapter can show the new selection.
 */
package cn.beldano.um3.ui.view;

import android.view.View;
import android.widget.AdapterView;

class AddressItemClickListener implements AdapterView.OnItemClickListener{
	final AddressDialog dialog;
	AddressItemClickListener(AddressDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onItemClick(AdapterView<?> list, View view, int index, long id) {
		dialog.adapter.setSelectedIndex(index);
		dialog.adapter.notifyDataSetChanged();
	}
}
