/*
 * Back-button handler that resets the expression-panel and soft-input flags, runs the normal back
 * handling, and then finishes MessageDetailActivity.
 */
package cn.beldano.um3.ui;

import android.view.View;

class MessageDetailBackClickListener implements View.OnClickListener {
    final MessageDetailActivity activity;

    MessageDetailBackClickListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.expressionVisible = false;
        activity.softInputShown = false;
        activity.onBackPressed();
        activity.finish();
    }
}
