/*
 * Closes the login dialog and opens the enterprise configuration screen, passing a boolean extra
 * named type set to true.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.Intent;
import android.view.View;

class ConfigButtonListener implements android.view.View.OnClickListener {
    final EnterpriseLoginDialog owner;

    ConfigButtonListener(EnterpriseLoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first also runs the dialog's dismiss listener, which detaches its callbacks.
        owner.dismiss();
        Intent intent = new Intent(owner.context, ConfigEnterpriseActivity1.class);
        intent.putExtra("type", true);
        owner.context.startActivity(intent);
    }
}
