/*
 * Starts a search from the search screen's input and refuses empty text. It opens the result
 * screen with the tag, text, search type and filter conditions.
 */
package cn.beldano.um3.ui.circle;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class SearchClickListener implements View.OnClickListener {
	final Circle_Search owner;
	SearchClickListener(Circle_Search searchActivity) {
		owner = searchActivity;
	}
	public void onClick(View v) {
		String totalString = owner.keyInput.getText().toString();
		if ("".equals(totalString)) {
			Toast.makeText(owner, "搜索内容不能为空",
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			int tag = 0;
			// tag stays 0 for circle search (state 0); any other state gives 3. Only state 1
			// collects the filter conditions first.
			if (owner.searchState != 0) {
				// 搜索人员
				if (owner.searchState == 1) {
					owner.saveConditions();
				}
				tag = 3;
			}
			Intent intent = new Intent(owner.context, Circle_Result.class);
			intent.putExtra("tag", tag);
			intent.putExtra("value", totalString);
			intent.putExtra("searchtype", owner.searchState);
			intent.putExtra("hmap", owner.conditions);
			owner.startActivity(intent);
			// The map is cleared right after it is handed over, so the next search starts from an
			// empty map unless state 1 saves the conditions again.
			owner.conditions.clear();
		}
	}
}
