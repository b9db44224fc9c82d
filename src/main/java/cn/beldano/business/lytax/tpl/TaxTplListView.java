/*
 * View helper for the template list screen that finds its title and list views and, once the field
 * initializers have run, attaches the row-tap listener that opens a template.
 */
package cn.beldano.business.lytax.tpl;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

public class TaxTplListView extends ViewHelper{

	final TaxTplListActivity activity;
	
	public TaxTplListView(TaxTplListActivity act,Activity a) {
		super(a);
		this.activity=act;
		bindItemClick();
	}
	
	/**绑定ITEM点击事件*/
	public void bindItemClick(){
		listView.setOnItemClickListener(new TaxTplListItemClickListener(this));
	}
	
	TextView titleView = this.findTextView(R.id.tv); 
	ListView listView = this.findListView(R.id.list);
}
