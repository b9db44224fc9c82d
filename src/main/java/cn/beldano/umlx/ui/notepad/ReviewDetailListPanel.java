/*
 * Holds the review-detail screen's list view, found by id in the activity's layout. Unlike the
 * note and review list panels, it attaches no listeners.
 */
package cn.beldano.umlx.ui.notepad;

import android.app.Activity;
import android.widget.ListView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

public class ReviewDetailListPanel extends ViewHelper {

	final LXActivityReviewDetail detail;
	
	ListView listView;
	
	public ReviewDetailListPanel(LXActivityReviewDetail detail, Activity activity){
		super(activity);
		
		this.detail = detail;
		
		this.listView = findListView(R.id.list);
		
	}
	
}
