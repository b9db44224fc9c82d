/*
 * Opens an AddressDialog listing PersonalInfor.industryNames so the user can pick an occupation;
 * the edit screen's shared listener receives the result, with 1 passed as the dialog's third
 * constructor argument.
 */
package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.ui.view.AddressDialog;

class OccupationPickClickListener implements View.OnClickListener {
    final PersonalInfor_Edit_New2 owner;

    OccupationPickClickListener(PersonalInfor_Edit_New2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AddressDialog dialog = new AddressDialog(owner.context, owner.listener, 1);
        dialog.showItems("请选择职业", StringUtils.toList(PersonalInfor.industryNames));
        dialog.show();
    }
}
