/*
 * Resets the edit form to the stored name and numbers when the dialog button is pressed.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.view.View;

class EditContactRestoreListener implements DialogInterface.OnClickListener {
	final EditInternetContact activity;

	EditContactRestoreListener(EditInternetContact editInternetContact) {
		this.activity = editInternetContact;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 重置
		if(activity.originalName!=null) {
			activity.nameInput.setText(activity.originalName);
		}
		if(activity.numbers!=null) {
			// numbers holds up to three entries joined by the literal "^#"; split takes a regex,
			// so the caret is escaped. For example "a^#b" gives two parts, which fill the first
			// field and show and fill the second row. A count outside 1 to 3 changes no number
			// field.
			String temp[] = activity.numbers.split("\\^#");
			switch(temp.length) {
				case 1:
					activity.firstNumberInput.setText(temp[0]);
					break;
				case 2:
					activity.firstNumberInput.setText(temp[0]);
					activity.secondNumberRow.setVisibility(View.VISIBLE);
					activity.secondNumberInput.setText(temp[1]);
					break;
				case 3:
					activity.firstNumberInput.setText(temp[0]);
					activity.secondNumberRow.setVisibility(View.VISIBLE);
					activity.secondNumberInput.setText(temp[1]);
					activity.thirdNumberRow.setVisibility(View.VISIBLE);
					activity.thirdNumberInput.setText(temp[2]);
					break;
			}
		}
	}
}
