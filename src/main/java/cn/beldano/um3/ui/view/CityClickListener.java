/*
 * Marks the tapped city row as selected and redraws the city column; getSelectedArea later reads
 * this selected index.
 */
package cn.beldano.um3.ui.view;

import android.view.View;
import android.widget.AdapterView;

class CityClickListener implements AdapterView.OnItemClickListener
	{
		final AddressPickerDialog dialog;

		CityClickListener(AddressPickerDialog dialog)
		{
			this.dialog = dialog;
		}

		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			this.dialog.cityAdapter.setSelectedIndex(position);
			this.dialog.cityAdapter.notifyDataSetChanged();
		}
	}
