package cn.beldano.um3.ui;

import android.view.View;

class OthersCallClickListener implements View.OnClickListener {
    final OthersActivity activity;

    OthersCallClickListener(OthersActivity example) {
        this.activity = example;
    }

    @Override
    public void onClick(View v) {
        // The activity itself is passed as the menu's owner.
        activity.showCallMenu(activity);
    }
}
