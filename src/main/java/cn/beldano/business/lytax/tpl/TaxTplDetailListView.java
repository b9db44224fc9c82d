/*
 * View helper for the detail-list screen that looks up its title text view and list view; no
 * row-tap listener is bound here.
 */
package cn.beldano.business.lytax.tpl;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

public class TaxTplDetailListView extends ViewHelper{

	final TaxTplDetailListActivity activity;

	public TaxTplDetailListView(TaxTplDetailListActivity act,Activity a) {
		super(a);
		this.activity=act;
	}
	TextView titleView = this.findTextView(R.id.tv); 
	ListView listView = this.findListView(R.id.list);
}
