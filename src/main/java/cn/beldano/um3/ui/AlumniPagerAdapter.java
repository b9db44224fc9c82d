/*
 * Supplies the alumni activity's prebuilt page views to a ViewPager. Each view is added when the
 * pager instantiates its position and removed when it is destroyed, and the view itself serves as
 * the page key. No pager state is saved or restored.
 */
package cn.beldano.um3.ui;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;

class AlumniPagerAdapter extends PagerAdapter {
    final MoreApp_AlumniRecord_Ver1 activity;

    AlumniPagerAdapter(MoreApp_AlumniRecord_Ver1 example) {
        super();
        this.activity = example;
    }

    // Number of pages.
    @Override
    public int getCount() {
        // The page count follows pageViews, so a position is always a valid index into that list.
        return this.activity.pageViews.size();
    }

    // Adds the page view for the given position to the pager.
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(this.activity.pageViews.get(position), 0);
        // Returning the view itself lets isViewFromObject match pages by identity.
        return this.activity.pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no pager state is kept across recreation.
        return null;
    }

    @Override
    public void startUpdate(View container) {
        Log.d("k", "startUpdate");
    }

    // Removes the page view for the given position from the pager.
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(this.activity.pageViews.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }
}
