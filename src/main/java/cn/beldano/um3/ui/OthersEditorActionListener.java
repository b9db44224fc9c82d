package cn.beldano.um3.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class OthersEditorActionListener implements TextView.OnEditorActionListener {
    final OthersActivity activity;

    OthersEditorActionListener(OthersActivity example) {
        this.activity = example;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // IME action buttons deliver no key event
        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            // KEYCODE_UNKNOWN is 0, so this matches actionId 0 from the Enter key. Focus moves
            // away and the keyboard closes.
            if (actionId == KeyEvent.KEYCODE_UNKNOWN) {
                activity.focusTarget.requestFocus();
                activity.inputMethodManager.hideSoftInputFromWindow(activity
                        .getCurrentFocus().getWindowToken(), 0);
            }
        }
        // Every editor action is consumed, so the field's default action never runs.
        return true;
    }
}
