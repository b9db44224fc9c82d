/*
 * Cancel handler for the password dialog: it hides the keyboard, then closes the dialog even if a
 * failed validation had left it marked as not showing.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import java.lang.reflect.Field;

class SystemSettingPasswordCancelListener implements OnClickListener {

	final UMSystemSetting owner;

	SystemSettingPasswordCancelListener(UMSystemSetting owner) {

		this.owner = owner;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Runs outside the try and needs a focused view, because getCurrentFocus() is used
		// directly.
		owner.inputMethodManager.hideSoftInputFromWindow(owner.getCurrentFocus().getWindowToken(), 0);
		try {
			// Restores the private mShowing flag so that dismiss() closes the dialog
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, true);
			dialog.dismiss();

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

}
