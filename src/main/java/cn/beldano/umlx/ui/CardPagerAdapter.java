/*
 * Feeds a ViewPager from the page views held in owner.card.pageViews. The page count and positions
 * come straight from that list, and each page object is the View itself, so isViewFromObject is an
 * identity check. No pager state is saved or restored.
 */
package cn.beldano.umlx.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class CardPagerAdapter extends PagerAdapter {

    final MultiCardTabsView owner;

    CardPagerAdapter(final MultiCardTabsView owner) {
        this.owner = owner;

    }

    public int getCount() {
        return owner.card.pageViews.size();
    }

    public void startUpdate(final View container) {

    }

    /**
     * A view that still has a parent is first removed through the pager, because adding a child
     * that already has a parent throws; it is then inserted at child index 0.
     */
    public Object instantiateItem(final View container, final int position) {
        final View view = owner.card.pageViews.get(position);

        if (view.getParent() != null)
            ((ViewPager) container).removeView(view);

        ((ViewPager) container).addView(view, 0);
        return view;
    }

    public void destroyItem(final View container, final int position, final Object object) {
        ((ViewPager) container).removeView(owner.card.pageViews.get(position));
    }

    public void finishUpdate(final View container) {
    }

    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }

    public Parcelable saveState() {
        return null;
    }

    public void restoreState(final Parcelable state, final ClassLoader loader) {

    }

}
