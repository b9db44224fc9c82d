/*
 * Wraps the list screen's layout: it finds the ListView by id and attaches the item-click listener
 * that opens a tapped template.
 */
package cn.beldano.business.tpl;

import android.app.Activity;
import android.widget.ListView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

public class TplImageListView extends ViewHelper {
	final TplImageListActivity activity;
	ListView listView;

	public TplImageListView(TplImageListActivity activity, Activity activity2) {
		super(activity2);
		this.listView = findListView(R.id.list);
		this.activity = activity;
		// bindListeners needs the listView found above, so it runs after the lookup.
		bindListeners();
	}

	public void bindListeners() {
		this.listView.setOnItemClickListener(new TplImageItemClickListener(this));
	}
}
