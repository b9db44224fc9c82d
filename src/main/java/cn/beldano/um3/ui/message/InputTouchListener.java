/*
 * On any touch of the input, reports a focus loss to SendPersonalCard if the contact adapter holds
 * no items. Returning false lets the input still handle the touch.
 */
package cn.beldano.um3.ui.message;

import android.view.MotionEvent;
import android.view.View;

class InputTouchListener implements View.OnTouchListener {
    final SendPersonalCard card;

    InputTouchListener(SendPersonalCard sendPersonalCard) {
        this.card = sendPersonalCard;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (this.card.contactAdapter.getCount() <= 0) {
            this.card.onFocusChanged(v, false);
        }
        return false;
    }
}
