package cn.beldano.um3.ui;

import android.os.Handler;

/**
 * Holds the activity without overriding handleMessage, so plain messages do nothing.
 */
class ReferenceHandler extends Handler {
    final AddressBookActivity_Ver3 activity;

    ReferenceHandler(AddressBookActivity_Ver3 activity) {
        this.activity = activity;
    }
}
