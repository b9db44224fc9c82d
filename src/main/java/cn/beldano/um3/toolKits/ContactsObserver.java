/*
 * Logs every reported content change; new Handler() ties callbacks to the Looper of the
 * constructing thread, so that thread must have one.
 */
package cn.beldano.um3.toolKits;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

public class ContactsObserver extends ContentObserver {
    public Object lock = new Object();

    public ContactsObserver() {
        super(new Handler());
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Log.i("contactChange", "contactsObserver onChange");
    }
}
