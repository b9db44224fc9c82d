/*
 * Forwards a click on the edit control of CallOnePeopleAllLogActivity to openContactCard, which
 * opens the contact's card.
 */
package cn.beldano.um3.ui;

import android.view.View;

class PeopleEditClickListener implements View.OnClickListener {
    final CallOnePeopleAllLogActivity activity;

    PeopleEditClickListener(CallOnePeopleAllLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openContactCard();
    }
}
