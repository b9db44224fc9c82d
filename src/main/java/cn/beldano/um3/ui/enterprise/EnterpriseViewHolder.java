/*
 * Binds the widgets of the enterprise login dialog and attaches keyboard-hiding click listeners to
 * the title and the root view. Other enterprise classes read and write these public fields
 * directly.
 */
package cn.beldano.um3.ui.enterprise;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

class EnterpriseViewHolder extends ViewHelper {
    public TextView enterpriseIdView;
    public TextView newButton;
    public TextView titleView;
    public EditText passwordInput;
    public Button loginButton;
    public CheckBox checkBox;
    final EnterpriseLoginDialog owner;

    public EnterpriseViewHolder(EnterpriseLoginDialog owner, View view) {
        super(view);
        this.owner = owner;
        // The views are looked up in the constructor, so every field is filled before any listener
        // holds this holder.
        bindViews();
    }

    private void bindViews() {
        titleView = (TextView) findView(R.id.title);
        enterpriseIdView = (TextView) findView(R.id.enterprise_id);
        newButton = (TextView) findView(R.id.btn_new);
        passwordInput = (EditText) findView(R.id.enterprise_pwd);
        loginButton = (Button) findView(R.id.btn_login);
        checkBox = (CheckBox) findView(R.id.checkbox);
        titleView.setOnClickListener(new TitleKeyboardHider(this));
        rootView.setOnClickListener(new ContentKeyboardHider(this));
    }
}
