/*
 * Feeds MoreAppActivity_ViewPage_LX's prebuilt page views to a ViewPager, attaching and detaching
 * each view as the pager asks. Because instantiateItem returns the page view itself,
 * isViewFromObject only has to compare references.
 */
package cn.beldano.um3.ui;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;

/**
 * viewpage适配器
 */
class ViewPageAdapter extends PagerAdapter {
	final MoreAppActivity_ViewPage_LX activity;
	
	
	ViewPageAdapter(MoreAppActivity_ViewPage_LX activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		Log.d("k", "getCount");
		// The count follows pageViews, so that list must not change without the pager being told.
		return activity.pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		Log.d("k", "isViewFromObject");
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		Log.d("k", "restoreState");
	}

	@Override
	public Parcelable saveState() {
		Log.d("k", "saveState");
		// Nothing is saved, so page state is not kept across a restore.
		return null;
	}

	@Override
	public void startUpdate(View container) {
		Log.d("k", "startUpdate");
	}

	@Override
	public Object instantiateItem(View container, int position) {
		Log.d("k", "instantiateItem");
		((ViewPager) container).addView(activity.pageViews.get(position), 0);
		return activity.pageViews.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		Log.d("k", "destroyItem");
		((ViewPager) container).removeView(activity.pageViews.get(position));
	}

	@Override
	public void finishUpdate(View container) {
		Log.d("k", "finishUpdate");
	}
}
