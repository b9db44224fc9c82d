/*
 * Click handler for the input field that shows the soft keyboard, hides the expression grid and
 * updates both flags, the same steps the focus listener takes when the field gains focus.
 */
package cn.beldano.um3.ui;

import android.view.View;

class MessageDetailInputClickListener implements View.OnClickListener {
    final MessageDetailActivity activity;

    MessageDetailInputClickListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.inputMethodManager2.showSoftInput(activity.getCurrentFocus(), 0);
        activity.expressionGrid.setVisibility(View.GONE);
        activity.expressionVisible = false;
        activity.softInputShown = true;
    }
}
