/*
 * View helper for the detail screen that exposes the title and content text views the detail
 * handler fills from the response.
 */
package cn.beldano.business.lytax.tpl;

import android.app.Activity;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

public class TaxTplDetailView extends ViewHelper{

	public TaxTplDetailView(TaxTplDetailActivity taxTplDetailActivity,Activity a) {
		super(a);
		this.activity=taxTplDetailActivity;
	}
	final TaxTplDetailActivity activity;

	TextView titleView = this.findTextView(R.id.title); 
	TextView contentView= this.findTextView(R.id.content);
	
}
