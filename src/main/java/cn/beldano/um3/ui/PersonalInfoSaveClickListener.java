/*
 * Save button on the edit screen; it passes all the work to PersonalInfor_Edit_New2.save().
 */
package cn.beldano.um3.ui;

import android.view.View;

class PersonalInfoSaveClickListener implements View.OnClickListener {
    final PersonalInfor_Edit_New2 owner;

    PersonalInfoSaveClickListener(PersonalInfor_Edit_New2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.save();
    }
}
