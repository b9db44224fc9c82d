/*
 * Wraps a HorizontalListView.requestLayout call in a Runnable so it can be scheduled or posted.
 */
package cn.beldano.um3.ui.view;

class LayoutRequester implements Runnable {
	final HorizontalListView listView;

	LayoutRequester(final HorizontalListView listView) {
		this.listView = listView;
	}

	public void run() {
		this.listView.requestLayout();
	}
}
