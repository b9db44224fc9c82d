/*
 * Per-child layout parameters for a flow layout: optional horizontal and vertical spacing in
 * pixels and a wrapBefore flag, all read from XML. A row and column are set through setPosition.
 */
package cn.beldano.um3.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import cn.beldano.um3.FlowLayoutStyles;

public class FlowLayoutParams extends ViewGroup.LayoutParams {
	/**
	 * The value -1 marks a spacing not given in XML; hasHorizontalSpacing and hasVerticalSpacing
	 * test for it.
	 */
	private static int UNSET = -1;
	
	int horizontalSpacing = UNSET;
	int verticalSpacing = UNSET;
	int row;
	int column;
	boolean wrapBefore = false;
	
	public FlowLayoutParams(int width, int height) {
		super(width, height);
	}
	
	public FlowLayoutParams(ViewGroup.LayoutParams p) {
		super(p);
	}
	
	public FlowLayoutParams(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}
	
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				FlowLayoutStyles.FlowLayout_LayoutParams);
		try {
			// Styleable indexes are 0 for wrapBefore, 1 for horizontal spacing and 2 for vertical
			// spacing. Calling recycle in finally returns the TypedArray even if a read throws.
			horizontalSpacing = a.getDimensionPixelSize(1, UNSET);
			verticalSpacing = a.getDimensionPixelSize(2, UNSET);
			wrapBefore = a.getBoolean(0, false);
		} finally {
			a.recycle();
		}
	}
	
	public void setPosition(int row, int column) {
		this.row = row;
		this.column = column;
	}
	public boolean hasHorizontalSpacing() {
		return horizontalSpacing != UNSET;
	}
	
	public boolean hasVerticalSpacing() {
		return verticalSpacing != UNSET;
	}
}
