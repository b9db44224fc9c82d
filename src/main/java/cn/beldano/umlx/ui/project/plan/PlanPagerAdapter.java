/*
 * Supplies the ViewPager with the owner's pre-built page views. Each view is added to the pager on
 * instantiate and removed on destroy, and no pager state is saved or restored.
 */
package cn.beldano.umlx.ui.project.plan;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages are the fixed views in owner.pageViews. Each page's key object is the view itself.
 */
class PlanPagerAdapter extends PagerAdapter {
	final LXActivityProjectPlan owner;

	PlanPagerAdapter(LXActivityProjectPlan owner) {
	this.owner = owner;
	}

	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(owner.pageViews.get(position));
	}

	public void finishUpdate(View container) {
	}

	public int getCount() {
		return owner.pageViews.size();
	}

	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(owner.pageViews.get(position), 0);
		return owner.pageViews.get(position);
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void restoreState(Parcelable state,
			ClassLoader loader) {
	}

	public Parcelable saveState() {
		return null;
	}

	public void startUpdate(View container) {
	}
}
