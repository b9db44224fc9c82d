package cn.beldano.um3.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Label that lines up with its neighbours: the text given with setText only sizes the view (the
 * detail screens give every label the text of their longest label), and the string given with
 * setDiyString is drawn in its place, its characters spread evenly over the width of that text.
 * Without a diy string it draws like a plain TextView.
 */
public class DiyTextView extends TextView {

	String diyString;

	public DiyTextView(Context context) {
		super(context);
	}

	public DiyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DiyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDiyString(String diyString) {
		this.diyString = diyString;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (diyString == null || diyString.length() == 0) {
			super.onDraw(canvas);
			return;
		}
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		float width = paint.measureText(getText().toString());
		float x = getCompoundPaddingLeft();
		float y = getBaseline();
		int count = diyString.length();
		if (count == 1) {
			canvas.drawText(diyString, x, y, paint);
			return;
		}
		// Equal gaps between the characters; a diy string wider than the text gets no gap.
		float gap = Math.max(0, (width - paint.measureText(diyString)) / (count - 1));
		for (int i = 0; i < count; i++) {
			String c = diyString.substring(i, i + 1);
			canvas.drawText(c, x, y, paint);
			x += paint.measureText(c) + gap;
		}
	}
}
