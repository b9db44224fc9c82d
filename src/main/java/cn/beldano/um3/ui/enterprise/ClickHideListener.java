/*
 * Click listener for the dialog's main layout that hides the soft keyboard by asking the input
 * method service to drop input tied to the clicked view's window.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ClickHideListener implements android.view.View.OnClickListener {
    final EnterpriseLoginDialog owner;
    private final Context context;

    ClickHideListener(EnterpriseLoginDialog owner,Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
