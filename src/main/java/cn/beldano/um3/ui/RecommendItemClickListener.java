/*
 * Receives item clicks on the recommend list. The body is empty, so tapping an item does nothing.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class RecommendItemClickListener implements OnItemClickListener {
	RecommendItemClickListener(UmRecommend o) { owner = o; }
	final UmRecommend owner;

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	}

}
