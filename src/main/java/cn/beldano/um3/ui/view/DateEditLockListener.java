/*
 * When the date picker is clicked, sets its focused child to accept no typed input and clears
 * focus. A failure, such as no focused EditText, is caught and logged, so clearFocus still runs.
 */
package cn.beldano.um3.ui.view;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import cn.beldano.um3.toolKits.Logger;

class DateEditLockListener implements View.OnClickListener {
	final DateSelectDialog owner;

	DateEditLockListener(final DateSelectDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		try {
			EditText dateEditText = (EditText) owner.datePicker.findFocus();
			dateEditText.setInputType(InputType.TYPE_NULL);
		} catch (Exception e) {
			Logger.error("禁用DatePicker编辑框失败！" + e.toString());
		}
		owner.datePicker.clearFocus();
	}
}
