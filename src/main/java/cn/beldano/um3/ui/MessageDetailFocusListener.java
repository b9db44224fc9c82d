/*
 * When the watched view gains focus, shows the soft keyboard for the focused view, hides the
 * expression grid and sets both flags to match; losing focus changes nothing.
 */
package cn.beldano.um3.ui;

import android.view.View;

class MessageDetailFocusListener implements View.OnFocusChangeListener {
    final MessageDetailActivity activity;

    MessageDetailFocusListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.inputMethodManager2.showSoftInput(activity.getCurrentFocus(), 0);
            activity.expressionGrid.setVisibility(View.GONE);
            activity.expressionVisible = false;
            activity.softInputShown = true;
        }
    }
}
