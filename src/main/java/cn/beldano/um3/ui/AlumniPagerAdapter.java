package cn.beldano.um3.ui;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.x;
import android.util.Log;
import android.view.View;

/**
 * Pages are the views in activity.pageViews, and this adapter keeps no list of its own.
 */
class AlumniPagerAdapter extends x {
    final MoreApp_AlumniRecord_Ver1 activity;

    AlumniPagerAdapter(MoreApp_AlumniRecord_Ver1 example) {
        super();
        this.activity = example;
    }

    // Number of pages.
    @Override
    public int a() {
        return this.activity.pageViews.size();
    }

    // Adds the page view for the given position to the pager.
    @Override
    public Object a(View container, int position) {
        ((ViewPager) container).addView((View) this.activity.pageViews.get(position), 0);
        // The page view itself is returned as the key, so the identity check below matches a view
        // only to its own page.
        return this.activity.pageViews.get(position);
    }

    @Override
    public boolean a(View view, Object object) {
        // Reference equality, not equals().
        return view == object;
    }

    @Override
    public void a(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable b() {
        return null;
    }

    @Override
    public void a(View container) {
        Log.d("k", "startUpdate");
    }

    // Removes the page view for the given position from the pager.
    @Override
    public void a(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) this.activity.pageViews.get(position));
    }

    @Override
    public void b(View container) {
    }
}
