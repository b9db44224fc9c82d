package cn.beldano.umlx.ui;

import android.content.DialogInterface;

import cn.beldano.um3.toolKits.ContactUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.toolKits.UserListUtils;

/**
 * Saves cardInfo to contactsDao, the system contacts and the local user list. It then updates the
 * swap or card-look record the card was opened from.
 */
class SaveCardConfirmListener implements DialogInterface.OnClickListener {
    final SaveCardClickListener owner;

    SaveCardConfirmListener(SaveCardClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int i1) {
        // The mobile must be non-null and non-empty; otherwise nothing is saved and the card stays
        // open.
        if (owner.card.cardInfo != null && owner.card.cardInfo.getMobile() != null
                && owner.card.cardInfo.getMobile().length() > 0) {
            // Rows for this number with type 1 are deleted before the insert with the same type.
            // The dao is opened here and closed right after.
            owner.card.contactsDao.open();
            owner.card.contactsDao.deleteByNumber(owner.card.cardInfo.getMobile(),
                    1);
            owner.card.contactsDao.insert(owner.card.cardInfo,
                    1);
            owner.card.contactsDao.close();
            ContactUtils.insertPersonalInfo(
                    owner.card.context, owner.card.cardInfo);

            // 写数据库
            String rawId = ContactUtils
                    .getContactIdByNumber(
                            owner.card.context,
                            owner.card.cardInfo.getMobile());
            // The contact id is looked up by number after insertPersonalInfo, so that call must
            // come first.
            if (rawId != null) {
                UserListUtils.saveContact(
                        owner.card.cardInfo.getMobile(),
                        owner.card.cardInfo.getName(), rawId,
                        owner.card.context);
            }

            // 插入成功后
            if (owner.card.infoSwap != null
                    && LXMultiCardPersonalCard.TAG.infoswpae == LXMultiCardPersonalCard.TAG
                    .fromName(owner.card.tagName)) {
                // Runs only when an infoSwap exists and tagName maps to infoswpae. Only one of the
                // two follow-up updates ever runs.
                owner.card.infoSwapDao.open();
                owner.card.infoSwapDao.updateSwapState(0,
                        4,
                        owner.card.infoSwap
                                .getId());
                owner.card.infoSwapDao.close();
            } else if (LXMultiCardPersonalCard.TAG.cardlook == LXMultiCardPersonalCard.TAG
                    .fromName(owner.card.tagName)
                    && owner.card.cardLookId > 0L) {
                // The card-look update needs tagName mapped to cardlook and a positive cardLookId.
                owner.card.cardLookDao.open();
                owner.card.cardLookDao.updateCardLookState(
                        1,
                        owner.card.cardLookFrom, owner.card.cardLookId);
                owner.card.cardLookDao.close();
            }
            UiUtils.showShortToast(owner.card.context, "保存成功");
            owner.card.finish();
        } else {
            UiUtils.showShortToast(owner.card.context, "号码不能为空");
        }
    }
}
