/*
 * Binds the version-4 login screen's password field, login button, and remember and auto-login
 * check boxes. It links the two boxes so that auto-login implies remember and clearing remember
 * clears auto-login.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.Activity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

class Ver4PasswordHolder extends ViewHelper {

    public EditText passwordInput;
    public Button loginButton;
    public CheckBox rememberCheck;
    public CheckBox autoLoginCheck;
    final EnterpriseLogin_Ver4 owner;

    public Ver4PasswordHolder(EnterpriseLogin_Ver4 owner, Activity content) {
        super(content);
        this.owner = owner;
        bindViews();
    }

    private void bindViews() {
        passwordInput = (EditText) findView(R.id.enterprise_pwd);
        loginButton = (Button) findView(R.id.btn_login);
        rememberCheck = (CheckBox) findView(R.id.checkbox);
        autoLoginCheck = (CheckBox) findView(R.id.auto);
        // Each listener changes the other box but reacts to only one direction of change, so the
        // chain stops after a single step.
        autoLoginCheck.setOnCheckedChangeListener(new Ver4AutoLoginListener(this));
        rememberCheck.setOnCheckedChangeListener(new Ver4RememberListener(this));
    }
}
