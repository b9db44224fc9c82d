/*
 * Handler tied to the invite activity that overrides no methods, so any message sent to it is
 * ignored.
 */
package cn.beldano.um3.ui;

import android.os.Handler;

class InviteHandler extends Handler {
    final InviteActivity activity;

    InviteHandler(InviteActivity activity) {
        this.activity = activity;
    }
}
