/*
 * Validates the password dialog's two fields on a button press: each must be 6 to 20 characters
 * and alphanumeric, and the two must match. A valid entry is sent through noticeProtocol, kept in
 * app4.password, persisted as "password", and the keyboard is hidden; otherwise a toast names the
 * first rule broken.
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.widget.EditText;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

import java.lang.reflect.Field;

class NewSettingPasswordListener implements OnClickListener {

	final UMSystemSetting_New owner;

	private final View dialogView;

	NewSettingPasswordListener(UMSystemSetting_New owner, View dialogView) {

		this.owner = owner;
		this.dialogView = dialogView;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		EditText editText1 = (EditText) dialogView.findViewById(R.id.password_first_edit);
		EditText editText2 = (EditText) dialogView.findViewById(R.id.password_second_edit);
		String first = editText1.getText().toString();
		String second = editText2.getText().toString();

		try {

			// Setting the dialog's private mShowing flag to false keeps it open on invalid input
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);

			// Checks run in order and stop at the first failure, so "abc" paired with "abcdef"
			// reports too short rather than a mismatch; "abc123" against "abc124" passes all
			// earlier checks and gets the mismatch toast.
			if (first.length() < 6 || second.length() < 6) {
				UiUtils.showShortToast(owner, owner.getString(R.string.password_too_short_prompt));
				field.set(dialog, false);
			} else if (first.length() > 20 || second.length() > 20) {
				UiUtils.showShortToast(owner, owner.getString(R.string.password_length_flow_prompt));
				field.set(dialog, false);
			} else if (!StringUtils.isAlphanumeric(first) || !StringUtils.isAlphanumeric(second)) {
				UiUtils.showShortToast(owner, owner.getString(R.string.password_only_num_and_letter_prompt));
				field.set(dialog, false);
			} else if (!first.equals(second)) {
				UiUtils.showShortToast(owner, owner.getString(R.string.password_different_prompt));
				field.set(dialog, false);
			} else {
				// The notice goes out before the value is stored; if sendNotice throws, the catch
				// skips saving and dismissal.
				owner.app4.noticeProtocol.sendNotice(second, (byte) 0);
				field.set(dialog, true);
				owner.app4.password = second;
				Editor ed = owner.getSharedPreferences("UM2config", Context.MODE_PRIVATE).edit();
				ed.putString("password", owner.app4.password);
				ed.commit();
				owner.inputMethodManager3.hideSoftInputFromWindow(owner.getCurrentFocus().getWindowToken(), 0);
			}
			// Runs in every branch; whether it actually closes the dialog depends on the flag
			// value just set.
			dialog.dismiss();

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

}
