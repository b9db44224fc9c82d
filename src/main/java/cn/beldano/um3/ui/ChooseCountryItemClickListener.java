package cn.beldano.um3.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.adapter.CountryAdapter;
import cn.beldano.um3.data.Country;

class ChooseCountryItemClickListener implements AdapterView.OnItemClickListener {
	final ChooseCountryActivity activity;

	ChooseCountryItemClickListener(ChooseCountryActivity outer) {
		activity = outer;
	}
	
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// Position is looked up in CountryAdapter.countries, so that list must match the shown
		// rows; the copy becomes ActivateActivity.selectedCountry.
		ActivateActivity.selectedCountry = new Country(CountryAdapter.countries
				.get(paramInt).getName(), CountryAdapter.countries.get(paramInt)
				.getCode(), CountryAdapter.countries.get(paramInt).getPrefix());
		activity.onBackPressed();
	}
}
