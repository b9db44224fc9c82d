/*
 * Reacts to scroll state changes of FileExplorerNext's list. It sets the adapter's thumbsPaused
 * flag during a drag and calls toggleItem on each visible row once scrolling stops.
 */
package cn.beldano.um3.ui.message;

import android.widget.AbsListView;

class FileScrollListener implements AbsListView.OnScrollListener {
    final FileExplorerNext next;

    FileScrollListener(FileExplorerNext fileExplorerNext) {
        this.next = fileExplorerNext;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int start;
        int end;
        switch (scrollState) {
            // State 0 is SCROLL_STATE_IDLE: every visible position, first through last inclusive,
            // is passed to toggleItem. The swap guards against reversed bounds.
            case 0:
                start = this.next.listView.getFirstVisiblePosition();
                end = this.next.listView.getLastVisiblePosition();
                if (start > end) {
                    int temp = start;
                    start = end;
                    end = temp;
                }
                while (start <= end) {
                    this.next.toggleItem(start);
                    start++;
                }
                return;
            // State 1 is SCROLL_STATE_TOUCH_SCROLL. A fling (2) falls to the default case and
            // changes nothing.
            case 1:
                if (this.next.adapter != null) {
                    this.next.adapter.thumbsPaused = true;
                    return;
                }
                return;
            default:
                return;
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
