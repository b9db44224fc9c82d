/*
 * Shows an expandable list of four fixed province names, each group backed by the same empty city
 * list. Child and group clicks are handled by separate listener classes that receive this
 * activity.
 */
package cn.beldano.um3.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ExpandableListView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.ProvinceCityAdapter;

import java.util.ArrayList;
import java.util.List;

public class Province_City_Select extends Activity {
	ExpandableListView listView;
	List<Object> provinces = null;
	List<List<Object>> cities = null;
	ProvinceCityAdapter adapter;
	
	
	/**
	 * Must run before names are added in onCreate, because it creates both lists; it also removes
	 * the default group arrow.
	 */
	private void setupList(){
		provinces  = new ArrayList<Object>();
		cities = new ArrayList<List<Object>>();
		listView.setGroupIndicator(null);
		listView.setOnChildClickListener(new ChildClickListener(this));
		listView.setOnGroupClickListener(new GroupClickListener(this));
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.province_city_select);
		listView = (ExpandableListView)this.findViewById(R.id.expandlistview_provincecity);
		this.setupList();
		provinces.add("北京"); provinces.add("山东"); provinces.add("上海"); provinces.add("广州");
		List<Object> city = new ArrayList<Object>();
		
		// All four groups share one list instance, so a city added to it would appear under every
		// province.
		for(int i =0;i<4;i++){
			cities.add(city);
		}
		adapter = new ProvinceCityAdapter(this,provinces,cities);
		listView.setAdapter(adapter);
		
		super.onCreate(savedInstanceState);
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
	}






	@Override
	protected void onResume() {
		super.onResume();
	}

}
