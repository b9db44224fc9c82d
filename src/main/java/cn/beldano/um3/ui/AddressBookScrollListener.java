/*
 * Scroll listener that does nothing on each scroll and calls showMenu with false on every
 * scroll-state change, including when scrolling stops.
 */
package cn.beldano.um3.ui;

import android.widget.AbsListView;

class AddressBookScrollListener implements AbsListView.OnScrollListener {
    final AddressBookActivity activity;

    AddressBookScrollListener(AddressBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        activity.showMenu(view, false);
    }
}
