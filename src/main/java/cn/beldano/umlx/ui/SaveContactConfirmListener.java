/*
 * Performs the save confirmed in SaveContactClickListener, using the card's number and displayName
 * rather than its personalInfor. Both must be non-empty, or only an error toast appears. After the
 * insert, the contact is found again by number and its id is stored in the user list.
 */
package cn.beldano.umlx.ui;

import android.content.DialogInterface;

import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.toolKits.ContactUtils;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.toolKits.UserListUtils;

/**
 * Writes the card's mobile and name, plus the app company's name while an org is logged in, into
 * the system contacts. It then records the contact in the local user list.
 */
class SaveContactConfirmListener implements
        DialogInterface.OnClickListener {
    final SaveContactClickListener owner;

    SaveContactConfirmListener(SaveContactClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (StringUtils.isNotEmpty(owner.card.number)
                && StringUtils.isNotEmpty(owner.card.displayName)) {
            PersonalInfor p = new PersonalInfor();
            p.setMobile(owner.card.number);
            p.setName(owner.card.displayName);
            // Without enterpriseInfo, the company is set to an empty string rather than null.
            p.setCompany(owner.card.app.enterpriseInfo != null ? owner.card.app.enterpriseInfo.getName() : "");
            ContactUtils.insertPersonalInfo(
                    owner.card.context, p);
            String rawId = ContactUtils
                    .getContactIdByNumber(
                            owner.card.context,
                            owner.card.number);
            // If the lookup finds no contact the list is not updated, yet success is still shown
            // and the card still closes.
            if (rawId != null) {
                UserListUtils
                        .saveContact(
                                owner.card.number,
                                owner.card.displayName,
                                rawId,
                                owner.card.context);
            }
            UiUtils.showShortToast(
                    owner.card.context, "保存成功");
            owner.card.finish();
        } else {
            UiUtils.showShortToast(
                    owner.card.context,
                    "号码或名字不能为空");
        }
    }
}
