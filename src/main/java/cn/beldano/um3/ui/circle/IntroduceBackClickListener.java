package cn.beldano.um3.ui.circle;

import android.view.View;

/**
 * Listener for the back button in the introduction edit screen.
 */
class IntroduceBackClickListener implements View.OnClickListener {

    final Circle_Indroduce indroduce;

    IntroduceBackClickListener(Circle_Indroduce indroduce) {
        this.indroduce = indroduce;
    }

    /**
     * Uses onBackPressed, the same path as the back key.
     */
    public void onClick(View v) {
        this.indroduce.onBackPressed();
    }
}
