/*
 * Sends a click on the back view to the members activity's onBackPressed, the same path the system
 * back key takes.
 */
package cn.beldano.um3.ui.enterprise;

import android.view.View;

class MembersBackClickListener implements View.OnClickListener {
    final EnterpriseMembersAcitvity owner;

    MembersBackClickListener(EnterpriseMembersAcitvity owner) {
        this.owner = owner;
    }

    @Override public void onClick(View v) {
        owner.onBackPressed();
    }
}
