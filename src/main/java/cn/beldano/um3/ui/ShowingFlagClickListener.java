/*
 * Closes a dialog from its button. Through reflection it sets the private mShowing field, declared
 * on the dialog class's superclass, to true, then calls dismiss().
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

import java.lang.reflect.Field;

class ShowingFlagClickListener implements DialogInterface.OnClickListener {
	ShowingFlagClickListener(UMSystemSetting_New o) { owner = o; }
	final UMSystemSetting_New owner;

	@Override
	public void onClick(DialogInterface dialog, int which) {
	    try {
	        Field field = dialog.getClass().getSuperclass()
	                .getDeclaredField("mShowing");
	        field.setAccessible(true);
	        // mark the dialog as showing again so that dismiss() closes it
	        field.set(dialog, true);
	        dialog.dismiss();
	    } catch (Exception e) {
	        // If the field is missing or cannot be set, the exception is printed and dismiss() is
	        // not reached.
	        e.printStackTrace();
	    }
	}

}
