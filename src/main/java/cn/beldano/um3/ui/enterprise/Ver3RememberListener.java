/*
 * On the version-3 screen, unchecking remember-password also unchecks auto-login, because
 * auto-login needs a stored password. Checking remember leaves auto-login unchanged.
 */
package cn.beldano.um3.ui.enterprise;

import android.widget.CompoundButton;

class Ver3RememberListener implements CompoundButton.OnCheckedChangeListener {
    final Ver3PasswordHolder owner;

    Ver3RememberListener(Ver3PasswordHolder owner) {
        this.owner = owner;
    }

    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            owner.autoLoginCheck.setChecked(false);
        }
    }
}
