package cn.beldano.um3.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class OthersEditorActionListener implements TextView.OnEditorActionListener {
    final OthersActivity activity;

    OthersEditorActionListener(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // IME action buttons deliver no key event
        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            // IME_NULL is the actionId of the Enter key. Focus moves
            // away and the keyboard closes.
            if (actionId == EditorInfo.IME_NULL) {
                activity.focusTarget.requestFocus();
                activity.inputMethodManager.hideSoftInputFromWindow(activity
                        .getCurrentFocus().getWindowToken(), 0);
            }
        }
        // Every editor action is consumed, so the field's default action never runs.
        return true;
    }
}
