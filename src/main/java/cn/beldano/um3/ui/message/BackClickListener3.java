/*
 * Click listener that sends every click to the activity's back handling, just as the back key
 * would.
 */
package cn.beldano.um3.ui.message;

import android.view.View;

class BackClickListener3 implements View.OnClickListener {
    final IconViewActivity activity;

    BackClickListener3(IconViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
