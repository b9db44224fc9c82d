/*
 * Builds the list header for the detail activity. It inflates the header layout, finds the search
 * box, clear button and two filter buttons, and adds the header above the activity's list. It then
 * wires the buttons, search box and list to small listener classes in this package. The status and
 * date listeners write filter state onto the owning activity and call its openDetail to reload;
 * they reach the views and the shared popup listeners through this header.
 */
package cn.beldano.business.lytax.tpl;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.business.lytax.view.OnDateFilterListener;
import cn.beldano.business.lytax.view.OnStatusSelectedListener;
import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

public class TaxTplListHeader extends ViewHelper {

	Button clearButton;
	EditText searchBox;
	TextView leftButton, rightButton;
	RelativeLayout netTipsLayout;
	View headerView;

	/**
	 * The activity that holds the filter state, the context and the template list; every listener
	 * in this package reaches it through this field.
	 */
	final TaxTplListDetailActivity owner;
	OnStatusSelectedListener statusListener = null;
	OnDateFilterListener dateListener = null;

	/**
	 * Field initializers run right after the super call and before the constructor body, so this
	 * lookup already has the ViewHelper base set up by super(activity2Real).
	 */
	ListView listView = findListView(R.id.list);

	public TaxTplListHeader(TaxTplListDetailActivity activity,
			Activity activity2Real) {
		super(activity2Real);
		this.owner = activity;
		headerView = LayoutInflater.from(activity.context).inflate(
				R.layout.tax_plus_list_detail_header, null);
		netTipsLayout = (RelativeLayout) findChild(headerView, R.id.net_tips);
		searchBox = (EditText) findChild(headerView,
				R.id.searchBox_addressBook);
		clearButton = (Button) findChild(headerView, R.id.btn_del);
		leftButton = (TextView) findChild(headerView, R.id.btn_left);
		rightButton = (TextView) findChild(headerView, R.id.btn_right);

		// One instance of each popup listener is shared by every popup this header opens, since
		// the click handlers read these fields on each click.
		statusListener = new HeaderStatusListener(this);
		dateListener = new HeaderDateListener(this);

		// Adding the header shifts every list position by one, which TaxTplItemClickListener
		// subtracts when mapping a tap to tplList.
		listView.addHeaderView(headerView);

		bindListeners();
	}

	public void bindListeners() {
		leftButton.setOnClickListener(new StatusPopupClickListener(this));
		rightButton.setOnClickListener(new DatePopupClickListener(this));

		searchBox.addTextChangedListener(new SearchTextWatcher(this));
		searchBox.setOnEditorActionListener(new SearchEditorActionListener(this));
		clearButton.setOnClickListener(new ClearSearchClickListener(this));

		listView.setOnItemClickListener(new TaxTplItemClickListener(this));

		// The clear button starts hidden, after its click handler is attached.
		hide(clearButton);
	}
}
