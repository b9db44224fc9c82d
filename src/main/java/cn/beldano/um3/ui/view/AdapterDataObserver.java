/*
 * Relays adapter notifications to a HorizontalListView, marking its data as changed or resetting
 * it, then asking for a redraw and a new layout.
 */
package cn.beldano.um3.ui.view;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver {
	final HorizontalListView listView;

	AdapterDataObserver(final HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void onChanged() {
		synchronized (this.listView) {
			listView.dataChanged = true;
		}

		this.listView.invalidate();
		this.listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		this.listView.reset();
		this.listView.invalidate();
		this.listView.requestLayout();
	}
}
