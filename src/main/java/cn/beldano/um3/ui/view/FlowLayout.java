/*
 * Layout takes two passes over shared per-child arrays. onMeasure walks the children in order,
 * decides where each line breaks, and records each child's offset along its line and the start of
 * that line. onLayout only reads those arrays back, so it depends on the measure pass before it.
 * Orientation swaps which axis is the line's length and which is its thickness. When debugDraw is
 * set, drawChild outlines each child.
 */
package cn.beldano.um3.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.beldano.um3.FlowLayoutStyles;

/**
 * Lays its children out in lines: left to right, starting a new line when the next child does not
 * fit (vertical orientation: top to bottom, then a new column). Spacing comes from the
 * horizontalSpacing/verticalSpacing attributes of FlowLayoutStyles, or from a child's own
 * FlowLayoutParams; layout_newLine forces a child onto a new line. Used for the chips of picked
 * recipients and contacts.
 */
public class FlowLayout extends ViewGroup {
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	/**
	 * Both spacings stay 0 unless the attributes set them. The one-argument constructor never
	 * reads attributes.
	 */
	private int horizontalSpacing = 0;
	private int verticalSpacing = 0;
	private int orientation = HORIZONTAL;
	private boolean debugDraw = false;
	/** Offset along the line and start of the line, per child index, worked out in onMeasure. */
	private int[] lineOffsets = new int[0];
	private int[] lineStarts = new int[0];

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		readStyleParameters(context, attributeSet);
	}

	public FlowLayout(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		readStyleParameters(context, attributeSet);
	}

	private void readStyleParameters(Context context, AttributeSet attributeSet) {
		TypedArray a = context.obtainStyledAttributes(attributeSet, FlowLayoutStyles.FlowLayout);
		try {
			horizontalSpacing = a.getDimensionPixelSize(FlowLayoutStyles.FlowLayout_horizontalSpacing, 0);
			verticalSpacing = a.getDimensionPixelSize(FlowLayoutStyles.FlowLayout_verticalSpacing, 0);
			// Only 0 counts as HORIZONTAL. Every other value takes the vertical branches.
			orientation = a.getInteger(FlowLayoutStyles.FlowLayout_orientation, HORIZONTAL);
			debugDraw = a.getBoolean(FlowLayoutStyles.FlowLayout_debugDraw, false);
		} finally {
			a.recycle();
		}
	}

	/**
	 * The new orientation only takes effect after the next measure pass, which requestLayout
	 * schedules.
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		// the length available along a line: width when horizontal, height when vertical
		int lineLimit = orientation == HORIZONTAL ? sizeWidth : sizeHeight;
		// When the mode along the line is UNSPECIFIED, the size can be meaningless. Lines then
		// break only where layout_newLine asks.
		boolean limited = (orientation == HORIZONTAL ? modeWidth : modeHeight) != MeasureSpec.UNSPECIFIED;

		int lineLength = 0; // used length of the current line
		int lineThickness = 0; // thickness of the current line
		int prevSpacing = 0; // spacing after the previous child of the line
		int totalLength = 0; // longest line
		int totalThickness = 0; // all lines together
		int row = 0;
		int column = 0;
		int count = getChildCount();
		// The arrays only ever grow. They are indexed by child index, including GONE children,
		// whose slots keep old values that onLayout skips.
		if (lineOffsets.length < count) {
			lineOffsets = new int[count];
			lineStarts = new int[count];
		}
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// This cast relies on checkLayoutParams and generateLayoutParams, which make every
			// child's params a FlowLayoutParams.
			FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
			child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width),
					getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));
			int hSpacing = lp.hasHorizontalSpacing() ? lp.horizontalSpacing : horizontalSpacing;
			int vSpacing = lp.hasVerticalSpacing() ? lp.verticalSpacing : verticalSpacing;
			int childLength, childThickness, spacingLength, spacingThickness;
			if (orientation == HORIZONTAL) {
				childLength = child.getMeasuredWidth();
				childThickness = child.getMeasuredHeight();
				spacingLength = hSpacing;
				spacingThickness = vSpacing;
			} else {
				childLength = child.getMeasuredHeight();
				childThickness = child.getMeasuredWidth();
				spacingLength = vSpacing;
				spacingThickness = hSpacing;
			}
			// column > 0 keeps an overlong child on the line it starts, so it never leaves an
			// empty line. Example with lineLimit 100, spacing 10 and widths 40, 40, 40: offsets
			// are 0 and 50, then 90 + 10 + 40 = 140 > 100 moves the third child to row 1 at offset
			// 0.
			boolean newLine = lp.wrapBefore
					|| (limited && column > 0 && lineLength + prevSpacing + childLength > lineLimit);
			if (newLine) {
				// Closing the line before the reset means the new child's lineStart is the sum of
				// all earlier lines' thickness.
				totalThickness += lineThickness;
				totalLength = Math.max(totalLength, lineLength);
				row++;
				column = 0;
				lineLength = 0;
				lineThickness = 0;
				prevSpacing = 0;
			}
			// There is no gap before a line's first child. The gap before any other child is the
			// spacing of the child before it.
			int offset = lineLength + (column > 0 ? prevSpacing : 0);
			lp.setPosition(row, column);
			lineOffsets[i] = offset;
			lineStarts[i] = totalThickness;
			lineLength = offset + childLength;
			// Thickness includes the cross spacing, so every line, the last one included, carries
			// its own trailing gap.
			lineThickness = Math.max(lineThickness, childThickness + spacingThickness);
			prevSpacing = spacingLength;
			column++;
		}
		// This closes the last line. With no visible children both totals stay 0 and the measured
		// size is only the padding.
		totalThickness += lineThickness;
		totalLength = Math.max(totalLength, lineLength);

		int width, height;
		if (orientation == HORIZONTAL) {
			width = totalLength;
			height = totalThickness;
		} else {
			width = totalThickness;
			height = totalLength;
		}
		width += getPaddingLeft() + getPaddingRight();
		height += getPaddingTop() + getPaddingBottom();
		// resolveSize keeps the result within the parent's limit under EXACTLY or AT_MOST.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int x, y;
			if (orientation == HORIZONTAL) {
				x = getPaddingLeft() + lineOffsets[i];
				y = getPaddingTop() + lineStarts[i];
			} else {
				x = getPaddingLeft() + lineStarts[i];
				y = getPaddingTop() + lineOffsets[i];
			}
			// Each child keeps its own measured size and sits at the start edge of its line.
			// Shorter children in a line are not centred.
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean more = super.drawChild(canvas, child, drawingTime);
		if (debugDraw) {
			// A new Paint is made per child per frame, but only while debugDraw is on.
			Paint paint = new Paint();
			paint.setColor(Color.RED);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), paint);
		}
		return more;
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof FlowLayoutParams;
	}

	@Override
	protected FlowLayoutParams generateDefaultLayoutParams() {
		return new FlowLayoutParams(FlowLayoutParams.WRAP_CONTENT, FlowLayoutParams.WRAP_CONTENT);
	}

	@Override
	public FlowLayoutParams generateLayoutParams(AttributeSet attributeSet) {
		return new FlowLayoutParams(getContext(), attributeSet);
	}

	@Override
	protected FlowLayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new FlowLayoutParams(p);
	}
}
