/*
 * Refresh button on the introduction screen: reloads the contact shown there by passing the
 * activity's own contact back to refreshContact.
 */
package cn.beldano.um3.ui;

import android.view.View;

class IntroductionRefreshClickListener implements View.OnClickListener {
    final IntroductionActivity activity;

    IntroductionRefreshClickListener(IntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.refreshContact(activity.contact);
    }
}
