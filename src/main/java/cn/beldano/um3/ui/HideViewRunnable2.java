/*
 * Hides the activity's letter overlay, letterTextView, by setting it to GONE.
 */
package cn.beldano.um3.ui;

import android.view.View;

class HideViewRunnable2 implements Runnable {
    final AddressBookActivity_Ver3 activity;

    HideViewRunnable2(AddressBookActivity_Ver3 atv) {
        this.activity = atv;
    }

    public void run() {
        activity.letterTextView.setVisibility(View.GONE);
    }
}
