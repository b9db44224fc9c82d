/*
 * Click listener for a card that is not the user's own: it logs a debug line and asks
 * PersonalInformationActivity to show its contact dialog.
 */
package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.toolKits.Logger;

class CardLongPressClickListener implements View.OnClickListener {
    final PersonalInformationActivity activity;

    CardLongPressClickListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Logger.debug("非本人名片的长按事件");
        activity.showContactDialog();
    }
}
