/*
 * Backs the page's ViewPager with the views held in its pageViews list. The count is the list
 * size, and each position adds or removes the list's view at that index. The view itself is
 * returned as the page key, so isViewFromObject can match by identity. Saving and restoring state
 * only log.
 */
package cn.beldano.um3.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

class MoreAppPagerAdapter extends PagerAdapter {
	final MoreAppActivity_ViewPage viewPage;

	MoreAppPagerAdapter(MoreAppActivity_ViewPage viewPage) {
		this.viewPage = viewPage;
	}

	@Override
	public int getCount() {
		Log.d("k", "getCount");
		return viewPage.pageViews.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		Log.d("k", "instantiateItem");
		((ViewPager) container).addView(viewPage.pageViews.get(position), 0);
		return viewPage.pageViews.get(position);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		Log.d("k", "restoreState");

	}

	@Override
	public void startUpdate(View arg0) {
		Log.d("k", "startUpdate");

	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		Log.d("k", "destroyItem");
		((ViewPager) container).removeView(viewPage.pageViews.get(position));
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		Log.d("k", "isViewFromObject");
		// Identity works because instantiateItem returned the view itself as the key.
		return (arg0 == arg1);
	}

	@Override
	public Parcelable saveState() {
		Log.d("k", "saveState");
		// No state is saved, so nothing from this adapter survives recreation of the pager.
		return null;
	}

	@Override
	public void finishUpdate(View arg0) {
		Log.d("k", "finishUpdate");

	}

}
