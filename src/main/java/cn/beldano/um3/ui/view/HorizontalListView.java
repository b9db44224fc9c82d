/*
 * Each onLayout compares the wanted offset scrollX with the laid-out offset currentX, giving dx.
 * It recycles children that have scrolled fully out, adds adapter views on both edges, and places
 * the children from displayOffset, then sets currentX to scrollX. A fling drives scrollX through
 * the Scroller, and while that runs a LayoutRequester is posted to repeat the pass.
 */
package cn.beldano.um3.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its items out side by side and scrolls horizontally. Children are laid out from
 * the adapter as they scroll into view and recycled as they leave it. Gestures go through
 * HorizontalGestureListener, adapter changes through AdapterDataObserver.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	ListAdapter adapter;
	/** Adapter index of the item just left of the first child: position = firstVisiblePosition + 1 + child index. */
	int firstVisiblePosition = -1;
	/**
	 * Adapter index of the next item to add on the right, one past the last child.
	 */
	int lastVisiblePosition = 0;
	int currentX;
	/** Scroll offset wanted by the next layout pass. */
	int scrollX;
	/**
	 * Largest allowed scroll offset. It stays unbounded until the last adapter item has been laid
	 * out.
	 */
	int maxX = Integer.MAX_VALUE;
	/**
	 * Left edge of the first child within the view. It goes negative as items scroll left.
	 */
	int displayOffset = 0;
	boolean dataChanged = false;
	Scroller scroller;
	private GestureDetector gestureDetector;
	private Queue<View> recycled = new LinkedList<View>();
	OnItemSelectedListener selectedListener;
	OnItemClickListener clickListener;
	OnItemLongClickListener longClickListener;
	private AdapterDataObserver dataObserver = new AdapterDataObserver(this);

	public HorizontalListView(Context context) {
		super(context);
		init();
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Each call makes a new Scroller, so a reset or a data change drops any running fling.
	 */
	private synchronized void init() {
		firstVisiblePosition = -1;
		lastVisiblePosition = 0;
		displayOffset = 0;
		currentX = 0;
		scrollX = 0;
		maxX = Integer.MAX_VALUE;
		scroller = new Scroller(getContext());
		gestureDetector = new GestureDetector(getContext(), new HorizontalGestureListener(this));
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		selectedListener = listener;
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		clickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		longClickListener = listener;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering first stops the old adapter's changes from reaching this view.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		reset();
	}

	synchronized void reset() {
		init();
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public void setSelection(int position) {
	}

	private void addAndMeasureChild(final View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewPos, params, true);
		// Children are measured AT_MOST the list's current size. Before the first layout that size
		// may be 0.
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		// Children are rebuilt from index 0 with currentX 0 and scrollX set to the old offset. The
		// pass then adds and shifts items by that offset, keeping the same scroll position.
		if (dataChanged) {
			int oldCurrentX = currentX;
			init();
			removeAllViewsInLayout();
			scrollX = oldCurrentX;
			dataChanged = false;
		}
		if (scroller.computeScrollOffset()) {
			scrollX = scroller.getCurrX();
		}
		// scrollX is clamped to 0..maxX, and the fling stops at either bound.
		if (scrollX <= 0) {
			scrollX = 0;
			scroller.forceFinished(true);
		}
		if (scrollX >= maxX) {
			scrollX = maxX;
			scroller.forceFinished(true);
		}
		// Example: currentX 100 and scrollX 130 give dx -30, so every child moves 30 px left.
		int dx = currentX - scrollX;
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		currentX = scrollX;
		if (!scroller.isFinished()) {
			post(new LayoutRequester(this));
		}
	}

	private void fillList(final int dx) {
		int edge = 0;
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		fillListRight(edge, dx);
		edge = 0;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft();
		}
		fillListLeft(edge, dx);
	}

	private void fillListRight(int rightEdge, final int dx) {
		while (rightEdge + dx < getWidth() && lastVisiblePosition < adapter.getCount()) {
			View child = adapter.getView(lastVisiblePosition, recycled.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			// Example: with currentX 0, width 480 and the last item's right edge at 600, maxX is
			// 120. Content narrower than the view gives a negative value, which is clamped to 0.
			if (lastVisiblePosition == adapter.getCount() - 1) {
				maxX = currentX + rightEdge - getWidth();
			}
			if (maxX < 0) {
				maxX = 0;
			}
			lastVisiblePosition++;
		}
	}

	private void fillListLeft(int leftEdge, final int dx) {
		while (leftEdge + dx > 0 && firstVisiblePosition >= 0) {
			View child = adapter.getView(firstVisiblePosition, recycled.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			firstVisiblePosition--;
			displayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(final int dx) {
		View child = getChildAt(0);
		// Removing a child off the left adds its width to displayOffset, so the next child keeps
		// its position.
		while (child != null && child.getRight() + dx <= 0) {
			displayOffset += child.getMeasuredWidth();
			recycled.offer(child);
			removeViewInLayout(child);
			firstVisiblePosition++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			recycled.offer(child);
			removeViewInLayout(child);
			lastVisiblePosition--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(final int dx) {
		if (getChildCount() > 0) {
			displayOffset += dx;
			int left = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
				left += childWidth + child.getPaddingRight();
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children get the event first for their own clicks, but the gesture detector still sees
		// every event.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= gestureDetector.onTouchEvent(ev);
		return handled;
	}

	boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		synchronized (this) {
			// The velocity is negated because a leftward fling must increase the scroll offset.
			// The fling is bounded to 0..maxX.
			scroller.fling(scrollX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		}
		requestLayout();
		return true;
	}

	boolean handleDown(MotionEvent e) {
		scroller.forceFinished(true);
		return true;
	}
}
