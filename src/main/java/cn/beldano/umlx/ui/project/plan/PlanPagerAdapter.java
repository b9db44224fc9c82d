package cn.beldano.umlx.ui.project.plan;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages are the fixed views in pa.pageViews. Each page's key object is the view itself.
 */
class PlanPagerAdapter extends PagerAdapter {
	final LXActivityProjectPlan pa;

	PlanPagerAdapter(LXActivityProjectPlan pa) {
	this.pa = pa;
	}

	public void destroyItem(View paramView, int paramInt, Object paramObject) {
		((ViewPager) paramView).removeView(pa.pageViews.get(paramInt));
	}

	public void finishUpdate(View paramView) {
	}

	public int getCount() {
		return pa.pageViews.size();
	}

	public Object instantiateItem(View paramView, int paramInt) {
		((ViewPager) paramView).addView(pa.pageViews.get(paramInt), 0);
		return pa.pageViews.get(paramInt);
	}

	public boolean isViewFromObject(View paramView, Object paramObject) {
		// instantiateItem returns the page view, so comparing by identity is enough.
		return paramView == paramObject;
	}

	public void restoreState(Parcelable paramParcelable,
			ClassLoader paramClassLoader) {
	}

	public Parcelable saveState() {
		// Nothing is saved, so no pager state is restored.
		return null;
	}

	public void startUpdate(View paramView) {
	}
}
