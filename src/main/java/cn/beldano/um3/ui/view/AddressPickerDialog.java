/*
 * Shows a two-column picker of provinces and the cities under the picked province, loads both from
 * the area database, and returns the choice as text. The constructor inflates the layout, then
 * initViews reads the top-level areas and the names under parent 1, fills both columns and wires
 * the click and button listeners. provinceNames and provinceIds are parallel lists that share one
 * index, which the province click listener uses to fetch child cities. Each setProvinces or
 * setCities call replaces its list and adapter and resets the selection to the first row.
 */
package cn.beldano.um3.ui.view;

import android.content.Context;
import android.widget.Button;
import android.widget.ListView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.StringListAdapter;
import cn.beldano.um3.data.circle.AreaBean;
import cn.beldano.um3.data.circle.AreaDao;

import java.util.ArrayList;
import java.util.List;

public class AddressPickerDialog extends BaseDialog{

	Button sureButton;
	Button cancelButton;
	ResultCallback callback;
	ListView provinceList;
	ListView cityList;
	List<String> provinceNames;
	List<String> cityNames;
	/**
	 * Serial numbers of the provinces, kept at the same indexes as provinceNames;
	 * addUnlimitedOption inserts 0 at index 0 so the two lists stay aligned.
	 */
	List<Integer> provinceIds;
	StringListAdapter provinceAdapter;
	StringListAdapter cityAdapter;
	AreaDao areaManager;

	public AddressPickerDialog(Context context, ResultCallback callback, int style) {
		super(context);
		setStyle(style);
		dialog = createDialog(context, R.layout.dialog_address);
		this.callback = callback;
		this.areaManager = new AreaDao(context);
		initViews();
	}

	/**
	 * Builds the result from the two selected rows. With no province row (index -1 or an empty
	 * list) it returns 不限. With no city row it returns the province name alone. Otherwise it
	 * returns province and city joined by a space: for example, province index 2 and city index 0
	 * give the third province name, a space and the first city.
	 */
	final String getSelectedArea() {
		int provinceIndex = this.provinceAdapter.getSelectedIndex();
		int cityIndex = this.cityAdapter.getSelectedIndex();
		String selectedArea = provinceIndex == -1 || this.provinceAdapter.getCount() == 0 ? "不限" :
				cityIndex == -1 || this.cityAdapter.getCount() == 0 ?
						provinceNames.get(provinceIndex) :
						provinceNames.get(provinceIndex) + " " 
							+ this.cityNames.get(cityIndex);
		if ((provinceIndex == -1) || (this.provinceAdapter.getCount() == 0)) {
			System.out.println("p&c is null.");
		}
		return selectedArea;
	}

	private void initViews() 
	{
		provinceList = (ListView) dialog.findViewById(R.id.list_left);
		cityList = (ListView) dialog.findViewById(R.id.list_right);
		sureButton = (Button) dialog.findViewById(R.id.btn_sure);
		cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
		// The DAO is opened only for these two queries and closed right after;
		// ProvinceClickListener opens and closes it the same way for each tap.
		areaManager.open();
		List dict_areaList = areaManager.queryTopLevelAreas();
		// The first city list comes from parent id 1, not from the id of the first province row.
		cityNames = areaManager.queryNamesByParent(1);
		areaManager.close();
		setProvinces(dict_areaList);
		setCities(cityNames);
		provinceList.setOnItemClickListener(new ProvinceClickListener(this));

		// 给不同的控件设置监听器
		cityList.setOnItemClickListener(new CityClickListener(this));
		sureButton.setOnClickListener(new AddressConfirmListener2(this));
		cancelButton.setOnClickListener(new AddressCancelListener2(this));
	}
	
	/**
	 * Inserts a 不限 row with id 0 at the top of the provinces and empties the city column. The
	 * province selection stays at index 0, which now points at the new row. Call it after
	 * initViews, because it edits the lists that setProvinces built.
	 */
	public void addUnlimitedOption()
	{
		provinceNames.add(0, "不限");
		provinceIds.add(0, Integer.valueOf(0));
		cityNames = new ArrayList<String>();
		setCities(cityNames);
	}

	/**
	 * Copies the name and serial number of each AreaBean into the two parallel lists. A null list
	 * gives an empty column, and any element that is not an AreaBean fails the cast.
	 */
	public void setProvinces(List<Object> provincelist) {
		provinceNames = new ArrayList<String>();
		provinceIds = new ArrayList<Integer>();
		AreaBean area;
		if (provincelist != null) {
			for(int i=0;i < provincelist.size(); i++)
			{
				area = (AreaBean) provincelist.get(i);
				this.provinceNames.add(area.getName());
				this.provinceIds.add(area.getSerialNo());
			}
		}
		this.provinceAdapter = new StringListAdapter(this.context, this.provinceNames);
		// Index 0 is selected even when the list is empty; getSelectedArea checks getCount for
		// that case.
		this.provinceAdapter.setSelectedIndex(0);
		this.provinceList.setAdapter(this.provinceAdapter);
	}

	/**
	 * Copies the given names into a fresh list, so the caller's list is never stored; a null
	 * argument leaves the city column empty.
	 */
	public void setCities(List<String> cities) {
		cityNames = new ArrayList<String>();
		if (cities != null) {
			String city;
			for(int i=0;i < cities.size(); i++)
			{
				city = cities.get(i);
				cityNames.add(city);
			}
		}
		this.cityAdapter = new StringListAdapter(this.context, this.cityNames);
		this.cityAdapter.setSelectedIndex(0);
		this.cityList.setAdapter(this.cityAdapter);
	}
}
