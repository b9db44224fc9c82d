/*
 * Holds the two list views of the customization layout, top for enabled items and bottom for
 * disabled ones. It attaches click listeners that open the tapped item's edit page, and those
 * listeners reach the item lists through the owner field.
 */
package cn.beldano.business.lytax;

import android.app.Activity;
import android.widget.ListView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

public class ManageModelListView extends ViewHelper {
	
	final ManageModelActivity owner;
	ListView topList,bottomList;
	public ManageModelListView (ManageModelActivity activity,Activity context){
		super(context);
		this.owner = activity;
		this.topList = this.findListView(R.id.toplist);
		this.bottomList = this.findListView(R.id.bottomlist);
		this.bindListeners();
	}
	
	public void bindListeners(){
		TopListItemClickListener listener1 = new TopListItemClickListener(this);
		BottomListItemClickListener listener2 = new BottomListItemClickListener(this);
		this.topList.setOnItemClickListener(listener1);
		this.bottomList.setOnItemClickListener(listener2);
	}
}
