/*
 * Dialog button listener that sets the private mShowing field, found by reflection on the dialog's
 * superclass, to true and then dismisses the dialog.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

import java.lang.reflect.Field;

class OthersDialogDismissFixListener implements DialogInterface.OnClickListener {
    final OthersActivity activity; // parent reference

    OthersDialogDismissFixListener(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // The field is looked up only on the direct superclass; if that class does not declare
            // mShowing, the exception is printed and the dialog is left as it was.
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            // true可以保证Dialog消失
            field.set(dialog, true);
            // 关闭Dialog
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
