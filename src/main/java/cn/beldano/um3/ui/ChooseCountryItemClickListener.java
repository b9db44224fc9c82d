package cn.beldano.um3.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.adapter.CountryAdapter;

class ChooseCountryItemClickListener implements AdapterView.OnItemClickListener {
	final ChooseCountryActivity activity;

	ChooseCountryItemClickListener(ChooseCountryActivity outer) {
		activity = outer;
	}
	
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Position is looked up in CountryAdapter.countries, so that list must match the shown
		// rows; that country becomes ActivateActivity.selectedCountry.
		ActivateActivity.selectedCountry = CountryAdapter.countries.get(position);
		activity.onBackPressed();
	}
}
