/*
 * Finds the review list view in the activity's layout and attaches ReviewItemClickListener. That
 * listener reads rows from review.logs through this panel's review field.
 */
package cn.beldano.umlx.ui.notepad;

import android.app.Activity;
import android.widget.ListView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

public class ReviewListPanel extends ViewHelper {

	final LXActivityReview review;
	
	ListView listView;
	
	public ReviewListPanel(LXActivityReview activity, Activity act){
		super(act);
		
		this.review = activity;
		
		listView = findListView(R.id.list);
		
		listView.setOnItemClickListener(new ReviewItemClickListener(this));
		
	}
	
}
