package cn.beldano.um3.adapter;

import android.os.AsyncTask;
import android.util.Log;

import cn.beldano.um3.data.Country;
import cn.beldano.um3.toolKits.PinyinHelper;
import cn.beldano.um3.ui.ChooseCountryActivity;

import java.util.ArrayList;

/**
 * Asynchronous task to filter the large list of countries.
 * <p>
 * This task takes "isExpanding" and "query String" as parameters and builds a
 * list of filtered Country objects, which is placed, replacing
 * {@link CountryAdapter#countries}.
 *
 */
public class FilterCountriesTask extends AsyncTask<Object, Void, Void> {
    final CountryAdapter owner;

    public FilterCountriesTask(CountryAdapter owner){
        this.owner = owner;
    }

    /**
     * When expanding is true, the current countries list is narrowed. Otherwise matching restarts
     * from the ChooseCountryActivity.allCountries candidates. The query is converted to pinyin and normalized
     * before each name is matched.
     */
    protected Void filterCountries(Object... params) {
        PinyinHelper helper = new PinyinHelper();
    	String query = (String) params[1];
        synchronized (owner.lock) {
            if ((Boolean) params[0]) {
	            // Filter by removing items from the list.
	        	    owner.filtered = new ArrayList<Country>(CountryAdapter.countries);
	                for (int i=0; i<owner.filtered.size(); ++i) {
	                	Country num = owner.filtered.get(i);
                        if (!helper.match(num.getName(), helper.normalize(helper.toPinyin(query))).matched) {
                        	// Steps back after a removal so the shifted element is still tested.
                        	owner.filtered.remove(num);
                            i--;
                        }
	                }
            } else {
	            // Filter by refiltering from candidate list
		        	    owner.filtered = new ArrayList<Country>(ChooseCountryActivity.allCountries);
		            for (int i = 0; i< owner.filtered.size(); ++i) {
		            	Country num = owner.filtered.get(i);
                        if (!helper.match(num.getName(), helper.normalize(helper.toPinyin(query))).matched) {
                        	owner.filtered.remove(num);
                            i--;
                        }
		            }
	        }
        }
        return null;
    }

    /**
     * Runs on the UI thread. A copy is published, then filtered is emptied for the next run.
     */
    protected void applyFilter(Void arg){
        synchronized (owner.lock){
            CountryAdapter.countries = new ArrayList<Country>(owner.filtered);
            owner.notifyDataSetChanged();
            owner.filtered = new ArrayList<Country>();
            Log.v("mylog", "query onPost " + CountryAdapter.countries.size());
        }
        super.onPostExecute(arg);

    }

    @Override
    protected Void doInBackground(Object... params) {
        return filterCountries(params);
    }

    @Override
    protected void onPostExecute(Void arg0) {
        applyFilter(arg0);
    }
}
