/*
 * Handler bound to the multi-select screen; it adds no message handling of its own.
 */
package cn.beldano.um3.ui;

import android.os.Handler;

class MultiSelectHandler extends Handler {
    final MutilSelectPeopleActivity activity;

    MultiSelectHandler(MutilSelectPeopleActivity activity) {
        this.activity = activity;
    }
}
