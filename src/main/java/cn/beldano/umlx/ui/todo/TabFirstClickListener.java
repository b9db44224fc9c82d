/*
 * When the first tab is tapped, moves the pager to page 0 and records index 0, unless that page is
 * already current.
 */
package cn.beldano.umlx.ui.todo;

import android.view.View;

class TabFirstClickListener implements View.OnClickListener {
	final LXActivityTodoMain owner;
	TabFirstClickListener(LXActivityTodoMain owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View view) {
		if (owner.currentIndex != 0){
			owner.viewPager.setCurrentItem(0);
			owner.currentIndex = 0;
		}
	}
}
