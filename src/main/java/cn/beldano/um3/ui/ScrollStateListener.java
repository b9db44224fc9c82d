package cn.beldano.um3.ui;

import android.widget.AbsListView;

/**
 * Hides the soft keyboard on every scroll-state change of the list, such as a scroll starting or
 * stopping; onScroll itself does nothing.
 */
class ScrollStateListener implements AbsListView.OnScrollListener {
    final AddressBookActivity_Ver3 activity;

    ScrollStateListener(AddressBookActivity_Ver3 activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        activity.setSoftInputVisible(view, false);
    }
}
