package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Scrolls contactsList to the position carried in msg.what plus one, so a message with what 4
 * selects row 5. Each target position is therefore its own message code.
 */
class ScrollToPositionHandler extends Handler {
    final AddressBookActivity_Ver3 activity;

    ScrollToPositionHandler(AddressBookActivity_Ver3 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int position = msg.what;
        activity.contactsList.setSelection(position + 1);
    }
}
