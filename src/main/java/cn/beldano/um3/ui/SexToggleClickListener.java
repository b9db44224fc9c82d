/*
 * Flips the edit screen's isMale flag on each click and shows it by switching the background of
 * value field 1 between the male and female drawables.
 */
package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.R;

class SexToggleClickListener implements View.OnClickListener {
    final PersonalInfor_Edit_New2 owner;

    SexToggleClickListener(PersonalInfor_Edit_New2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.isMale = !owner.isMale;
        if (owner.isMale) {
            owner.views.valueEdits[1].setBackgroundResource(R.drawable.sex_male);
        } else {
            owner.views.valueEdits[1].setBackgroundResource(R.drawable.sex_female);
        }
    }
}
