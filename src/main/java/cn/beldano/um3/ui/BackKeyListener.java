package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

/**
 * Keeps the back key from reaching the dialog. Returning true consumes both its down and up
 * events, and every other key passes on.
 */
class BackKeyListener implements DialogInterface.OnKeyListener {
    final CallEventHandler eventHandler;

    BackKeyListener(CallEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean flag;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Log.i("mylog", "KEYCODE_BACK");
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
        return flag;
    }
}
