package cn.beldano.um3.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Full-screen picture of IconViewActivity that follows a one-finger drag. On release the frame is
 * moved back so the picture stays within the screen area: the display of the activity given to
 * setmActivity, narrowed by setScreen_W/setScreen_H once the bars are measured.
 */
public class DragImageView extends ImageView {
	private Activity mActivity;
	private int screenWidth;
	private int screenHeight;
	/** Raw touch position of the previous event of the drag. */
	private int lastX;
	private int lastY;
	private final ViewFrameHolder frameHolder = new ViewFrameHolder(this);

	public DragImageView(Context context) {
		super(context);
	}

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Height left for the picture below the status and title bars. */
	public void setScreen_H(int height) {
		screenHeight = height;
	}

	public void setScreen_W(int width) {
		screenWidth = width;
	}

	public void setmActivity(Activity activity) {
		mActivity = activity;
		screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int dx = x - lastX;
			int dy = y - lastY;
			setFrame(getLeft() + dx, getTop() + dy, getRight() + dx, getBottom() + dy);
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mActivity != null) {
				post(new FrameUpdater(frameHolder, keepOnScreen()));
			}
			break;
		default:
			break;
		}
		super.onTouchEvent(event);
		return true;
	}

	/**
	 * The current frame shifted back so that it does not leave the screen where it fits on it.
	 */
	private Integer[] keepOnScreen() {
		int left = getLeft();
		int top = getTop();
		int width = getWidth();
		int height = getHeight();
		if (width <= screenWidth) {
			left = Math.max(0, Math.min(left, screenWidth - width));
		}
		if (height <= screenHeight) {
			top = Math.max(0, Math.min(top, screenHeight - height));
		}
		return new Integer[] { left, top, left + width, top + height };
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		return super.setFrame(l, t, r, b);
	}
}
