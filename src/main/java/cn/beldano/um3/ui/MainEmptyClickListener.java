package cn.beldano.um3.ui;

import android.view.View;

/**
 * Takes taps and does nothing with them.
 */
class MainEmptyClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainEmptyClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
