/*
 * Handles the call detail popup menu, which is dismissed first. Row 0 asks to delete all records.
 * Row 1 opens the new-contact editor pre-filled with the number, or opens the existing contact's
 * card when the number already belongs to a contact.
 */
package cn.beldano.umlx.ui;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.toolKits.ContactUtils;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

// 菜单栏
class CallLogMenuItemClickListener implements AdapterView.OnItemClickListener {

	final CallLogOfViewPage page;

	CallLogMenuItemClickListener(CallLogOfViewPage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		page.popupMenu.dismiss();
		switch (position) {
		case 0:

			page.confirmDeleteAll();

			Logger.printToStdout("删除全部 onClick");
			break;

		case 1:

			// A null or empty number cannot be saved, so only a toast is shown.
			if (page.phoneNumber != null && page.phoneNumber.length() > 0) {
				if (ContactUtils.getContactIdByNumber(page.context,
						page.phoneNumber) == null) {
					// The system insert-contact action is started for a result with request code
					// 0.
					Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION,
							ContactsContract.Contacts.CONTENT_URI);

					if (page.phoneNumber.length() > 0) {
						intent.putExtra(ContactsContract.Intents.Insert.PHONE, page.phoneNumber);
					}
					page.startActivityForResult(intent, 0);
				} else {
					page.openCard();
				}
			} else {
				UiUtils.showShortToast(page.context, "号码不存在,不能保存");

			}

			Logger.printToStdout("保存到本地 onClick");
			break;

		}
	}
}
