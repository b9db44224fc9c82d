package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

/**
 * Keeps the back key from reaching the dialog. Key code 4 is KEYCODE_BACK. Returning true consumes
 * both its down and up events, and every other key passes on.
 */
class BackKeyListener implements DialogInterface.OnKeyListener {
    final CallEventHandler eventHandler;

    BackKeyListener(CallEventHandler paramCallEventHandler) {
        this.eventHandler = paramCallEventHandler;
    }

    @Override
    public boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent) {
        boolean flag;
        switch (paramInt) {
            case 4:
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
