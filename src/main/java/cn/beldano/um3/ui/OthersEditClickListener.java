/*
 * Switches the nickname to edit mode: it hides the label, shows the edit box filled with the
 * current user name, focuses it and opens the keyboard.
 */
package cn.beldano.um3.ui;

import android.view.View;

class OthersEditClickListener implements View.OnClickListener {
    final OthersActivity activity;

    OthersEditClickListener(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nameText.setVisibility(View.GONE);
        activity.nameEdit.setVisibility(View.VISIBLE);
        activity.nameEdit.setText(activity.app.userName);
        activity.nameEdit.requestFocus();
        // The current focus is the edit box focused just above.
        activity.inputMethodManager.showSoftInput(activity.getCurrentFocus(),
                0);
    }
}
