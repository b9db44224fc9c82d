/*
 * Feeds the activity's pageViews list to a ViewPager. The page count is the list size, and each
 * page's key object is the view itself, so isViewFromObject is an identity check.
 */
package cn.beldano.umlx.ui.todo;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class TodoPagerAdapter extends PagerAdapter{
	final LXActivityTodoMain owner;
	TodoPagerAdapter(LXActivityTodoMain owner){
		this.owner = owner;
	}
	@Override
	public void finishUpdate(View container) {
		
	}

	@Override
	public int getCount() {
		return owner.pageViews.size();
	}

	@Override
	public Object instantiateItem(View v, int position) {
		((ViewPager) v).addView(owner.pageViews.get(position), 0);  
		// isViewFromObject matches a page because this returns the same view that was just added.
		return owner.pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View v, Object object) {
		return v == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(owner.pageViews.get(position));  
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public void startUpdate(View container) {
		
	}

	@Override
	public Parcelable saveState() {
		return null;
	}
	
}
