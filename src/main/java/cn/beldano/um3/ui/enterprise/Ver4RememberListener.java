/*
 * On the version-4 screen, unchecking remember-password also unchecks auto-login, because
 * auto-login needs a stored password. Checking remember leaves auto-login unchanged.
 */
package cn.beldano.um3.ui.enterprise;

import android.widget.CompoundButton;

class Ver4RememberListener implements CompoundButton.OnCheckedChangeListener {
    final Ver4PasswordHolder owner;

    Ver4RememberListener(Ver4PasswordHolder owner) {
        this.owner = owner;
    }

    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            owner.autoLoginCheck.setChecked(false);
        }
    }
}
