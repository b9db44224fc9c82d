/*
 * View helper for the admin-detail list screen that finds its title and list views and wires row
 * taps to the item click listener.
 */
package cn.beldano.business.lytax.tpl;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

public class TaxTplAdminDetailListView extends ViewHelper{

	final TaxTplAdminDetailListActivity activity;
	
	public TaxTplAdminDetailListView(TaxTplAdminDetailListActivity activity,Activity a) {
		super(a);
		this.activity=activity;
		// Runs after the field initializers, so listView has already been looked up.
		bindItemClick();
	}
	
	/**绑定ITEM点击事件*/
	public void bindItemClick(){
		listView.setOnItemClickListener(new TaxTplAdminDetailItemClickListener(this));
	}
	

	TextView titleView = this.findTextView(R.id.tv); 
	ListView listView = this.findListView(R.id.list);
}
