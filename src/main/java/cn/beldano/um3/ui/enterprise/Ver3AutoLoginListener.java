/*
 * On the version-3 screen, checking auto-login also checks remember-password, because auto-login
 * runs only from a stored password. Unchecking auto-login leaves remember as it is.
 */
package cn.beldano.um3.ui.enterprise;

import android.widget.CompoundButton;

class Ver3AutoLoginListener implements CompoundButton.OnCheckedChangeListener {
    final Ver3PasswordHolder owner;

    Ver3AutoLoginListener(Ver3PasswordHolder owner) {
        this.owner = owner;
    }

    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            owner.rememberCheck.setChecked(true);
        }
    }
}
