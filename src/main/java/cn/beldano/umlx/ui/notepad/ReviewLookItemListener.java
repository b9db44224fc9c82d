/*
 * Opens the tapped review from the edit screen's review list in LXActivityLogReviewLook with type
 * 21, passing the review text as "content". Here pos indexes activity.reviews, so that list and
 * the adapter must stay in the same order.
 */
package cn.beldano.umlx.ui.notepad;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.umlx.bean.notepad.LXLogReViewBean;

class ReviewLookItemListener implements AdapterView.OnItemClickListener{
	
	final LXActivityEdit activity;
	
	ReviewLookItemListener(LXActivityEdit activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		LXLogReViewBean bean = activity.reviews.get(pos);
		Intent intent = new Intent(activity.context, LXActivityLogReviewLook.class);
		intent.putExtra("LXActivityEdit_TYPE", 21);
		intent.putExtra("content", bean.getReview());
		activity.startActivity(intent);
		
	}
	
}
