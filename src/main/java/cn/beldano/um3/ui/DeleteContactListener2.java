/*
 * Confirm-button handler that deletes a system contact. It finds the first raw contact for
 * contactId, deletes that raw contact, removes the app's own record for the card's number, and
 * then closes the card screen in every case.
 */
package cn.beldano.um3.ui;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import cn.beldano.um3.data.User;

class DeleteContactListener2 implements DialogInterface.OnClickListener {
	final Personal_Card card;
	private final int contactId;
	private final User user;

	DeleteContactListener2(Personal_Card card, int contactId, User user) {
		this.card = card;
		this.contactId = contactId;
		this.user = user;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		System.out.println("执行删除联系人的方法begin===" + contactId);

		Cursor cursor = card.getContentResolver().query(
				ContactsContract.RawContacts.CONTENT_URI, null, "contact_id = ?",
				new String[] { contactId + "" }, null);
		int rawContactsId = -1;
		// Only the first matching row's _ID is read, even if the contact has several raw contacts.
		if (cursor.moveToFirst()) {
			rawContactsId = cursor.getInt(cursor
					.getColumnIndex(ContactsContract.RawContacts._ID));

			System.out.println("rawContactsId:" + rawContactsId);
		}
		// 有值说明联系人存在
		if (rawContactsId > 0) {
			// 删除联系人
			cursor.close();
			Uri uri = ContactsContract.RawContacts.CONTENT_URI;
			uri = ContentUris.withAppendedId(uri, rawContactsId);
			card.getContentResolver().delete(uri, null, null);
			//删除本地联系人记录
			if(card.phoneNumber.length() > 0)
			{
				card.removeContact(user, card.phoneNumber);
			}
		}
		card.finish();
		System.out.println("执行删除联系人的方法end===");
	}
}
