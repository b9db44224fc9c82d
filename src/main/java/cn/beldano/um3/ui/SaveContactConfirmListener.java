/*
 * Confirm handler that saves a staff entry as a local contact. It builds a PersonalInfor from the
 * card's phone, the display name and the enterprise name, inserts it into the system contacts and
 * records the resulting contact id.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.toolKits.ContactUtils;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.toolKits.UserListUtils;

class SaveContactConfirmListener implements DialogInterface.OnClickListener 
{
	final SaveContactPromptListener parent;

	SaveContactConfirmListener(SaveContactPromptListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Both number and name must be non-empty; otherwise only a toast is shown and the screen
		// stays open.
		if(StringUtils.isNotEmpty(parent.card.phoneNumber)&&StringUtils.isNotEmpty(parent.card.displayName))
		{
			PersonalInfor data = new PersonalInfor();
			data.setPhone(parent.card.phoneNumber);
			data.setName(parent.card.displayName);
			data.setCompany(parent.card.app.enterpriseInfo.getName());
			ContactUtils.insertPersonalInfo(parent.card.context, data);
			String contactId = ContactUtils.getContactIdByNumber(parent.card.context, parent.card.phoneNumber);
			// When the lookup returns null, the contact is still inserted, and the success toast
			// and finish still run.
			if (contactId != null)
				UserListUtils.saveContact(parent.card.phoneNumber,
						parent.card.displayName, contactId, parent.card.context);
			UiUtils.showShortToast(parent.card.context, "保存成功");
			parent.card.finish();
		}
		else
			UiUtils.showShortToast(parent.card.context, "号码或名字不能为空");
	}
}
