/*
 * Click listener that asks the activity to show its managed dialog with id 1.
 */
package cn.beldano.um3.ui;

import android.view.View;

class OthersDialogClickListener implements View.OnClickListener {
    final OthersActivity activity; // parent reference

    OthersDialogClickListener(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDialog(1);
    }
}
