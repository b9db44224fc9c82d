/*
 * Back button on the help screen; a click behaves like the system Back key through onBackPressed.
 */
package cn.beldano.um3.ui;

import android.view.View;

class HelpBackClickListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpBackClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.onBackPressed();
    }
}
