/*
 * Confirm handler for saving a received card. With a non-empty phone, it replaces the card's row
 * in cardDb, writes the card to the system contacts and records the new contact id through
 * UserListUtils. It then updates the originating message or history entry according to the card's
 * tag, shows a toast and closes the screen.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

import cn.beldano.um3.toolKits.ContactUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.toolKits.UserListUtils;
import cn.beldano.um3.ui.Personal_Card.TAG;

/**
 * 将名片保存到本地
 */
class SaveCardConfirmListener implements DialogInterface.OnClickListener 
{
	final SaveCardPromptListener parent;

	SaveCardConfirmListener(SaveCardPromptListener parent)
	{
		this.parent = parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// 修改本地通讯录名片信息
		if(parent.card.personalInfor!=null && parent.card.personalInfor.getPhone().length() > 0)
		{
			parent.card.cardDb.open();
			// Deleting and then inserting, keyed by phone with type 1, acts as an upsert, so
			// saving the same card twice leaves a single row.
			parent.card.cardDb.delete(parent.card.personalInfor.getPhone(), 1);
			parent.card.cardDb.insert(parent.card.personalInfor, 1);
			parent.card.cardDb.close();
			ContactUtils.insertPersonalInfo(parent.card.context, parent.card.personalInfor);
			String contactId = ContactUtils.getContactIdByNumber(parent.card.context, parent.card.personalInfor.getPhone());
			// A null id means the number was not found in the system contacts after the insert;
			// the app's contact list is then left unchanged.
			if (contactId != null)
				UserListUtils.saveContact(parent.card.personalInfor.getPhone(),parent.card.personalInfor.getName(), contactId, parent.card.context);
			// From an info swap, the message state for the apply's id is updated with arguments 0
			// and 4. From a card view, the history row for msgNumber and msgDate is updated, but
			// only when msgDate is positive.
			if(parent.card.circleApply != null && TAG.infoswpae == TAG.fromName(parent.card.tag))
			{
				parent.card.messageDb.open();
				parent.card.messageDb.updateState(0, 4, parent.card.circleApply.getId());
				parent.card.messageDb.close();
			} else if(TAG.cardlook == TAG.fromName(parent.card.tag))
			{
				if(parent.card.msgDate > 0)
				{
					parent.card.historyDb.open();
					parent.card.historyDb.updateState(1, parent.card.msgNumber, parent.card.msgDate);
					parent.card.historyDb.close();
				}
			}

			UiUtils.showShortToast(parent.card.context, "保存成功");
			parent.card.finish();
		}
		else
			UiUtils.showShortToast(parent.card.context, "号码不能为空");
	}
}
