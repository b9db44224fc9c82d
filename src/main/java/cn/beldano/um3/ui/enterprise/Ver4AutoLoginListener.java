/*
 * On the version-4 screen, checking auto-login also checks remember-password, because auto-login
 * runs only from a stored password. Unchecking auto-login leaves remember as it is.
 */
package cn.beldano.um3.ui.enterprise;

import android.widget.CompoundButton;

class Ver4AutoLoginListener implements CompoundButton.OnCheckedChangeListener {
    final Ver4PasswordHolder owner;

    Ver4AutoLoginListener(Ver4PasswordHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            owner.rememberCheck.setChecked(true);
        }
    }
}
