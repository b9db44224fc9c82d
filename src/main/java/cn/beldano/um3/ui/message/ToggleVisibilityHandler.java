/*
 * Handler that flips the activity's titleBarShown flag on every message, whatever it contains, and
 * shows or hides the title panel to match. GONE also frees the panel's space in the layout.
 */
package cn.beldano.um3.ui.message;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ToggleVisibilityHandler extends Handler {
    final IconViewActivity activity;

    ToggleVisibilityHandler(IconViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.titleBarShown = !activity.titleBarShown;
        activity.titleBar.panel.setVisibility(activity.titleBarShown ? View.VISIBLE : View.GONE);
    }
}
