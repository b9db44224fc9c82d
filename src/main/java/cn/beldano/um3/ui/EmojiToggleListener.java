/*
 * Toggles the expression grid under the input box; opening it first switches the activity to menu
 * grid 0. In both directions the soft keyboard is hidden and softInputShown is cleared, so the
 * grid and the keyboard are not left showing together.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EmojiToggleListener implements View.OnClickListener {
    EmojiToggleListener(MessageDetailActivity a) {
        activity = a;
    }

    public void onClick(final View v) {
        if (activity.expressionVisible) {
            activity.expressionGrid.setVisibility(View.GONE);
            activity.expressionVisible = false;
        } else {
            activity.showMenuGrid(0);
            activity.expressionGrid.setVisibility(View.VISIBLE);
            activity.expressionVisible = true;
        }

        activity.inputMethodManager2.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        activity.softInputShown = false;
    }

    private final MessageDetailActivity activity;
}
