/*
 * Tracks whether the message list is scrolling and clears the input UI whenever the scroll state
 * changes. scrolling is set to true only while the list is neither at its top nor showing its last
 * item. It goes back to false when scrolling stops.
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    ListScrollListener(MessageDetailActivity a) {
        activity = a;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first 5, visible 10, total 30 gives 15, which is not 30, so scrolling is set.
        // First 20 with 10 visible of 30 reaches the bottom and leaves the flag unchanged.
        if (firstVisibleItem != 0 && firstVisibleItem + visibleItemCount != totalItemCount) {
            if (!activity.scrolling) {
                activity.scrolling = true;
            }
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any scroll state change hides the keyboard and the expression grid.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        activity.expressionGrid.setVisibility(View.GONE);

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            activity.scrolling = false;

        }
    }

    private final MessageDetailActivity activity;
}
