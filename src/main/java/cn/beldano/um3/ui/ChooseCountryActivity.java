package cn.beldano.um3.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.CountryAdapter;
import cn.beldano.um3.data.Country;

import java.util.ArrayList;

/**
 * 选择国家：a searchable list of countries. A tap stores the country in
 * ActivateActivity.selectedCountry and goes back.
 */
public class ChooseCountryActivity extends BaseActivity {

	/**
	 * Every country, in the order of R.array.countries. FilterCountriesTask refilters from this
	 * list when the search text gets shorter.
	 */
	public static ArrayList<Country> allCountries = new ArrayList<Country>();

	CountryAdapter adapter;
	// Latest search text and whether it grew, set by ChooseCountrySearchWatcher.
	String searchText = "";
	boolean growing = false;
	int lastLength = 0;
	View loadingView;
	Handler searchHandler;
	private Handler hideHandler;
	private ListView countryList;

	/**
	 * Each entry of R.array.countries reads "name|中文名|code".
	 */
	private void loadCountries() {
		allCountries.clear();
		String[] entries = getResources().getStringArray(R.array.countries);
		for (String entry : entries) {
			String[] parts = entry.split("\\|");
			allCountries.add(new Country(parts[0], parts[1], Integer.parseInt(parts[2])));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choosecountry);

		loadingView = findViewById(R.id.loading_country);
		countryList = (ListView) findViewById(R.id.list_country);
		EditText searchInput = (EditText) findViewById(R.id.search_country);
		TextView backButton = (TextView) findViewById(R.id.back_country);

		searchHandler = new ChooseCountrySearchHandler(this);
		hideHandler = new ChooseCountryHideHandler(this);

		loadCountries();
		// The adapter gets its own copy; the filter replaces CountryAdapter.countries.
		adapter = new CountryAdapter(this, R.layout.countryitem, new ArrayList<Country>(allCountries));
		countryList.setAdapter(adapter);
		countryList.setFastScrollEnabled(true);
		countryList.setOnItemClickListener(new ChooseCountryItemClickListener(this));
		searchInput.addTextChangedListener(new ChooseCountrySearchWatcher(this));
		backButton.setOnClickListener(new ChooseCountryBackClickListener(this));

		// The list is ready: the loading view is hidden.
		hideHandler.sendEmptyMessage(0);
	}
}
