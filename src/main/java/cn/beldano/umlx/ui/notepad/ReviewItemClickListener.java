/*
 * Opens the tapped log in LXActivityEdit with type 20 and the bean as "data". It then marks the
 * list's bean with setMyReviewIt(true) and passes it to addOrUpdateLog, so the review list picks
 * up the flag.
 */
package cn.beldano.umlx.ui.notepad;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.umlx.bean.notepad.LXLogBean;

class ReviewItemClickListener implements AdapterView.OnItemClickListener{
	
	final ReviewListPanel panel;
	
	ReviewItemClickListener(ReviewListPanel panel){
		this.panel = panel;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

		LXLogBean bean = panel.review.logs.get(pos);
		Intent intent = new Intent(panel.review.context, LXActivityEdit.class);
		intent.putExtra("LXActivityEdit_TYPE", 20);
		intent.putExtra("data", bean);
		panel.review.context.startActivity(intent);
		bean.setMyReviewIt(true);
		panel.review.addOrUpdateLog(bean);

	}
	
}
