/*
 * Supplies the log screen's ViewPager with the views held in the activity's pageViews list and
 * uses each view itself as the page key. Pages are added to and removed from the pager by
 * position, and no adapter state is saved or restored.
 */
package cn.beldano.umlx.ui.notepad;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 日志Pager的适配器
 */
class LogPagerAdapter extends PagerAdapter {
		final LXActivityLog activity;
		LogPagerAdapter(LXActivityLog activity){
			this.activity = activity;
		}
		@Override
		public int getCount() {
			return activity.pageViews.size();
		}

		@Override
		public void startUpdate(View arg0) {

		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The identity check works because instantiateItem returns the page view itself as the
			// key.
			return arg0 == arg1;
		}
		
		@Override
		public void finishUpdate(View arg0) {

		}
		
		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(activity.pageViews.get(arg1), 0);
			return activity.pageViews.get(arg1);
		}
		
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(activity.pageViews.get(arg1));
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}
	}
