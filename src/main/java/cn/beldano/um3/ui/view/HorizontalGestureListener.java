/*
 * Turns GestureDetector callbacks into HorizontalListView behaviour. Down and fling go to the
 * list's own handlers. A scroll adds distanceX to scrollX under the list's lock and requests a
 * layout. Single taps and long presses are matched to a child by screen coordinates and reported
 * to the list's listeners. The reported position is firstVisiblePosition + 1 plus the child index,
 * and that same value is passed to adapter.getItemId.
 */
package cn.beldano.um3.ui.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
	final HorizontalListView listView;

	HorizontalGestureListener(final HorizontalListView listView) {
		this.listView = listView;
	}

	/**
	 * Compares raw screen coordinates with the child's on-screen rectangle, so the hit test holds
	 * regardless of the list's own offset or scroll.
	 */
	private boolean isViewTouched(final MotionEvent e, final View view) {
		final Rect viewRect = new Rect();
		final int[] childPosition = new int[2];
		view.getLocationOnScreen(childPosition);
		final int left = childPosition[0];
		final int right = left + view.getWidth();
		final int top = childPosition[1];
		final int bottom = top + view.getHeight();
		viewRect.set(left, top, right, bottom);
		return viewRect.contains((int) e.getRawX(), (int) e.getRawY());
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return this.listView.handleDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return this.listView.handleFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		for (int x = 0; x < this.listView.getChildCount(); ++x) {
			View child = this.listView.getChildAt(x);
			if (this.isViewTouched(e, child)) {
				if (listView.longClickListener != null) {
					// Example: with firstVisiblePosition 2, the child at index 2 reports position
					// 5.
					listView.longClickListener.onItemLongClick(listView, child,
							(listView.firstVisiblePosition + 1) + x,
							this.listView.adapter
									.getItemId((x + (listView.firstVisiblePosition + 1))));
				}
				return;
			}
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		synchronized (this.listView) {
			// The lock is taken on the list, the same lock AdapterDataObserver takes when it sets
			// dataChanged.
			this.listView.scrollX += (int) distanceX;
		}
		this.listView.requestLayout();

		return true;
	}


	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		for (int x = 0; x < this.listView.getChildCount(); ++x) {
			View child = this.listView.getChildAt(x);
			if (this.isViewTouched(e, child)) {
				if (listView.clickListener != null) {
					listView.clickListener.onItemClick(listView, child,
							(listView.firstVisiblePosition + 1) + x,
							listView.adapter
									.getItemId((listView.firstVisiblePosition + 1)
											+ x));
				}
				if (listView.selectedListener != null) {
					listView.selectedListener.onItemSelected(listView, child,
							(listView.firstVisiblePosition + 1) + x,
							listView.adapter
									.getItemId((listView.firstVisiblePosition + 1)
											+ x));
				}
				// Returns true whether or not a child was hit, so the tap is always consumed.
				return true;
			}
		}

		return true;
	}

}
