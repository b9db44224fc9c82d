/*
 * When the second tab is tapped, moves the pager to page 1 and records index 1, unless that page
 * is already current.
 */
package cn.beldano.umlx.ui.todo;

import android.view.View;

class TabSecondClickListener implements View.OnClickListener {
	final LXActivityTodoMain owner;
	TabSecondClickListener(LXActivityTodoMain owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		if (owner.currentIndex != 1)
		{
			owner.viewPager.setCurrentItem(1);
			owner.currentIndex = 1;
			
		}
		
	}
}
