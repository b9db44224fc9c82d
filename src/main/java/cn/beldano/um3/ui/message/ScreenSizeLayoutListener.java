/*
 * Layout listener that gives the image view its usable screen size after the first layout. The
 * height is the full screen height minus the status bar offset and the title panel height; the
 * width is the full screen width.
 */
package cn.beldano.um3.ui.message;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class ScreenSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final IconViewActivity activity;

    ScreenSizeLayoutListener(IconViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int height = 0;
        // offsetY serves as the done flag. If frame.top comes back 0, the sizing repeats on every
        // later layout pass. Example: 1920 minus 72 minus 144 gives 1704.
        if (activity.offsetY == 0) {
            // 获取状态栏的高度
            Rect frame = new Rect();
            activity.getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(frame);
            activity.offsetY = frame.top;

            // 获取标题栏高度
            height = activity.titleBar.panel.getHeight();
            activity.imageView.setScreen_H(activity.screenHeight - activity.offsetY
                    - height);
            activity.imageView.setScreen_W(activity.screenWidth);
        }
    }
}
