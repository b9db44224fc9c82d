/*
 * Handler for the members activity that overrides nothing, so any message it receives is dropped.
 */
package cn.beldano.um3.ui.enterprise;

import android.os.Handler;

class MembersHandler extends Handler {
    final EnterpriseMembersAcitvity owner;

    MembersHandler(EnterpriseMembersAcitvity owner) {
        super();
        this.owner = owner;
    }
}
