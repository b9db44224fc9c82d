/*
 * Handles a tap in the province column: selects that row and reloads the city column to match it.
 */
package cn.beldano.um3.ui.view;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class ProvinceClickListener implements AdapterView.OnItemClickListener
	{
		final AddressPickerDialog dialog;

		ProvinceClickListener(AddressPickerDialog dialog)
		{
			this.dialog = dialog;
		}

		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			this.dialog.provinceAdapter.setSelectedIndex(position);
			// The 不限 row from addUnlimitedOption has no cities. The city column is emptied and its
			// selection set to -1, so getSelectedArea returns 不限.
			if ("不限".equals(this.dialog.provinceNames.get(position))) {
				this.dialog.cityNames = new ArrayList<String>();
				this.dialog.setCities(this.dialog.cityNames);
				this.dialog.cityAdapter.setSelectedIndex(-1);
				this.dialog.cityAdapter.notifyDataSetChanged();
			} else {
				this.dialog.areaManager.open();
				// provinceIds shares its indexes with provinceNames, so the tapped position gives
				// the parent id to query; setCities then selects the first city.
				this.dialog.cityNames = this.dialog.areaManager.queryNamesByParent(this.dialog.provinceIds.get(position).intValue());
				this.dialog.areaManager.close();
				this.dialog.setCities(this.dialog.cityNames);
			}
			this.dialog.provinceAdapter.notifyDataSetChanged();
		}
	}
