/*
 * Handles the editor action of the activation input: on a key-down event with IME_NULL, it starts
 * a submission unless one is already running, then hides the soft keyboard.
 */
package cn.beldano.um3.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ActivateEditorActionListener implements TextView.OnEditorActionListener {
    final ActivateActivity activity;

    ActivateEditorActionListener(ActivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME action buttons that pass a null event do nothing, yet the action is still reported
        // as handled.
        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (actionId == EditorInfo.IME_NULL) {
                if (!activity.submitting) {
                    activity.state = 0;
                    activity.submit();
                }
                activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }

        return true;
    }
}
