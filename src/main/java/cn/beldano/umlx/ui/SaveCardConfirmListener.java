/*
 * Saves the card's personalInfor once the user confirms. It replaces the stored record for that
 * mobile, writes the system contact and records it in the user list. It then updates the circle
 * apply or message flag that matches the card's tag, toasts and finishes. A card without a mobile
 * only gets a "number cannot be empty" toast.
 */
package cn.beldano.umlx.ui;

import android.content.DialogInterface;

import cn.beldano.um3.toolKits.ContactUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.toolKits.UserListUtils;

class SaveCardConfirmListener implements DialogInterface.OnClickListener {
    final SaveCardClickListener owner;

    SaveCardConfirmListener(SaveCardClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.card.personalInfor != null && owner.card.personalInfor.getMobile() != null
                && owner.card.personalInfor.getMobile().length() > 0) {
            // The old entry for this mobile is removed before the insert, both calls using
            // argument 1 and both made between one open and one close.
            owner.card.personalInforDao.open();
            owner.card.personalInforDao.deleteByNumber(owner.card.personalInfor.getMobile(),
                    1);
            owner.card.personalInforDao.insert(owner.card.personalInfor,
                    1);
            owner.card.personalInforDao.close();
            ContactUtils.insertPersonalInfo(
                    owner.card.context, owner.card.personalInfor);

            // 写数据库
            String rawId = ContactUtils
                    .getContactIdByNumber(
                            owner.card.context,
                            owner.card.personalInfor.getMobile());
            // The user list is updated only if the system contact can be found again by mobile. A
            // null id skips that step, but the save still reports success.
            if (rawId != null) {
                UserListUtils.saveContact(
                        owner.card.personalInfor.getMobile(),
                        owner.card.personalInfor.getName(), rawId,
                        owner.card.context);
            }

            // 插入成功后
            if (owner.card.circleApply != null
                    && CardTag.infoswpae == CardTag
                    .of(owner.card.tag)) {
                // Runs only when a circleApply exists and the tag maps to infoswpae. Only one of the
                // two follow-up updates ever runs.
                owner.card.applyTable.open();
                owner.card.applyTable.updateTypeById(0,
                        4,
                        owner.card.circleApply
                                .getId());
                owner.card.applyTable.close();
            } else if (CardTag.cardlook == CardTag
                    .of(owner.card.tag)
                    && owner.card.msgDate > 0L) {
                // The card-look update needs the tag mapped to cardlook and a positive msgDate.
                owner.card.messageDetailDb.open();
                owner.card.messageDetailDb.updateFlag(
                        1,
                        owner.card.msgNumber, owner.card.msgDate);
                owner.card.messageDetailDb.close();
            }
            // Success is shown and the card finishes whichever follow-up ran, or when neither did.
            UiUtils.showShortToast(owner.card.context, "保存成功");
            owner.card.finish();
        } else {
            UiUtils.showShortToast(owner.card.context, "号码不能为空");
        }
    }
}
