/*
 * Click listener whose onClick does nothing; the activity reference is kept but never read.
 */
package cn.beldano.um3.ui.message;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final IconViewActivity activity;

    NoOpClickListener(IconViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
