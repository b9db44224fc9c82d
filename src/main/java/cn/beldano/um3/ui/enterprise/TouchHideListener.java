/*
 * Touch listener for the dialog's main layout that hides the soft keyboard on each touch event and
 * logs each call.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.beldano.um3.toolKits.Logger;

class TouchHideListener implements android.view.View.OnTouchListener {
    final EnterpriseLoginDialog owner;
    private final Context context;

    TouchHideListener(EnterpriseLoginDialog owner,Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Logger.info("main on touch hide soft input");
        InputMethodManager inputManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Returning false leaves the event unconsumed, so the layout's click listener still
        // receives it.
        return false;
    }
}
