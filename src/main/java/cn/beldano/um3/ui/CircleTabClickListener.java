/*
 * Click handler that asks the owning MessageActivity to load its circle messages, with no other
 * state change.
 */
package cn.beldano.um3.ui;

import android.view.View;

class CircleTabClickListener implements View.OnClickListener {
    final MessageActivity activity;

    CircleTabClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.loadCircleMessages();
    }
}
