/*
 * Stand-in for WheelView of the com.su.wheelview wheel picker library, which Maven Central does not
 * serve. Written from its callers (um3/ui/view wheel dialogs and com.su.wheelview.e): a View that
 * shows the items of a WheelAdapter as a vertical wheel of five visible rows with the current item
 * in the middle row (followed by the label), optionally cyclic. The user drags or flings it; when
 * the touch ends it settles on the nearest item. Every change of the current item, by touch or by
 * setCurrentItem, is reported to the listeners added with a(b), in the order they were added.
 * The public field b is the text size in pixels (0 or less: the default size).
 */
package com.su.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

	/** Text size used when b is 0 or less, in pixels. */
	private static final int DEFAULT_TEXT_SIZE = 24;
	/** Rows shown. */
	private static final int VISIBLE_ITEMS = 5;
	/** Space above and below each item's text, in pixels. */
	private static final int ITEM_PADDING = 10;
	/** Gap between the current item and its label, in pixels. */
	private static final int LABEL_GAP = 8;

	/** Text size in pixels; 0 or less means DEFAULT_TEXT_SIZE. */
	public int b;

	private WheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private String label;
	private final List<b> changingListeners = new ArrayList<b>();

	/** Pixels the rows are moved down (positive) or up (negative) from rest by a drag. */
	private int scrollingOffset;
	private final Scroller scroller;
	private int lastScrollY;
	private final GestureDetector gestureDetector;

	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint centerPaint = new Paint();

	private final Runnable flingTask = new Runnable() {
		public void run() {
			scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			int delta = lastScrollY - currY;
			lastScrollY = currY;
			if (delta != 0) {
				doScroll(delta);
			}
			if (!scroller.isFinished()) {
				postOnAnimation(this);
			} else {
				justify();
			}
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				removeCallbacks(flingTask);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				scroller.fling(0, 0, 0, (int) -velocityY / 2, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
				postOnAnimation(flingTask);
				return true;
			}
		});
		gestureDetector.setIsLongpressEnabled(false);
		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setColor(Color.BLACK);
		valuePaint.setTypeface(Typeface.DEFAULT_BOLD);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		centerPaint.setColor(Color.argb(0x30, 0x33, 0x66, 0xCC));
		setBackgroundColor(Color.WHITE);
	}

	// ------------------------------------------------------------------ settings

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	/** With cyclic on, the item after the last is the first again. */
	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	/** Text drawn after the current item, such as a unit. */
	public void setLabel(String label) {
		this.label = label;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Makes item index current. An index out of range wraps round on a cyclic wheel and is ignored
	 * otherwise; nothing happens without items.
	 */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			index = ((index % count) + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (b listener : new ArrayList<b>(changingListeners)) {
				listener.a(this, old, currentItem);
			}
			invalidate();
		}
	}

	/** Adds a listener told of each change of the current item (addChangingListener). */
	public void a(b listener) {
		changingListeners.add(listener);
	}

	// ------------------------------------------------------------------ scrolling

	/** Moves the rows by delta pixels, stepping the current item for each whole row passed. */
	private void doScroll(int delta) {
		int itemHeight = getItemHeight();
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		scrollingOffset += delta;
		int steps = scrollingOffset / itemHeight;
		int pos = currentItem - steps;
		if (!cyclic) {
			if (pos < 0) {
				steps = currentItem;
				pos = 0;
			} else if (pos >= count) {
				steps = currentItem - count + 1;
				pos = count - 1;
			}
		}
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos);
		}
		scrollingOffset = offset - steps * itemHeight;
		// A non-cyclic wheel at either end does not move past half a row.
		if (!cyclic && Math.abs(scrollingOffset) > itemHeight / 2) {
			if ((currentItem == 0 && scrollingOffset > 0) || (currentItem == count - 1 && scrollingOffset < 0)) {
				scrollingOffset = scrollingOffset > 0 ? itemHeight / 2 : -itemHeight / 2;
			}
		}
		invalidate();
	}

	/** Settles on the nearest item once the rows stop. */
	private void justify() {
		int itemHeight = getItemHeight();
		if (Math.abs(scrollingOffset) > itemHeight / 2) {
			int next = scrollingOffset > 0 ? currentItem - 1 : currentItem + 1;
			scrollingOffset = 0;
			setCurrentItem(next);
		}
		scrollingOffset = 0;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || !isEnabled()) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			justify();
		}
		return true;
	}

	// ------------------------------------------------------------------ layout and drawing

	private int getTextSize() {
		return b > 0 ? b : DEFAULT_TEXT_SIZE;
	}

	private int getItemHeight() {
		return getTextSize() + 2 * ITEM_PADDING;
	}

	/** Text of item index, wrapped round on a cyclic wheel; null outside the items. */
	private String getTextItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return null;
		}
		if (cyclic) {
			index = ((index % count) + count) % count;
		} else if (index < 0 || index >= count) {
			return null;
		}
		return adapter.getItem(index);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		itemPaint.setTextSize(getTextSize());
		int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
		float width = itemPaint.measureText("0") * Math.max(maxLength, 1);
		if (label != null && label.length() > 0) {
			width += LABEL_GAP + itemPaint.measureText(label);
		}
		int desiredWidth = (int) Math.ceil(width) + 2 * ITEM_PADDING + getPaddingLeft() + getPaddingRight();
		int desiredHeight = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(Math.max(desiredWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(desiredHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int textSize = getTextSize();
		int itemHeight = getItemHeight();
		itemPaint.setTextSize(textSize);
		valuePaint.setTextSize(textSize);
		int centerY = getHeight() / 2;
		float centerX = getWidth() / 2f;
		canvas.drawRect(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2, centerPaint);
		int half = VISIBLE_ITEMS / 2 + 1;
		Paint.FontMetrics fm = itemPaint.getFontMetrics();
		float baselineShift = -(fm.ascent + fm.descent) / 2;
		for (int i = -half; i <= half; i++) {
			String text = getTextItem(currentItem + i);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollingOffset + baselineShift;
			canvas.drawText(text, centerX, y, i == 0 && scrollingOffset == 0 ? valuePaint : itemPaint);
		}
		if (label != null && label.length() > 0 && getTextItem(currentItem) != null) {
			float valueHalf = valuePaint.measureText(getTextItem(currentItem)) / 2;
			Paint labelPaint = new Paint(valuePaint);
			labelPaint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(label, centerX + valueHalf + LABEL_GAP, centerY + baselineShift, labelPaint);
		}
	}
}
