/*
 * Opens the wheel date dialog with the owner's context and listener, starting at the date already
 * typed in the third value field.
 */
package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.ui.view.WheelDateDialog;

class BirthdayPickClickListener implements View.OnClickListener {
    final PersonalInfor_Edit_New2 owner;

    BirthdayPickClickListener(PersonalInfor_Edit_New2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        WheelDateDialog dialog = new WheelDateDialog(owner.context, owner.listener, -2);
        String date = owner.views.valueEdits[2].getText().toString();
        // An empty field leaves the dialog at its own starting date.
        if (StringUtils.isNotEmpty(date)) {
            dialog.setDate(date);
        }
        dialog.show();
    }
}
