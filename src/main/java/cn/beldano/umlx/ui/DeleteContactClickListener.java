/*
 * Dialog confirm handler that deletes a system contact. It finds the raw contact row for the
 * contact id, deletes that row through the content resolver, calls the card's removeContact with
 * the user and the card's number, and then closes the card screen.
 */
package cn.beldano.umlx.ui;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.ContactsContract;

import cn.beldano.um3.data.User;

class DeleteContactClickListener implements DialogInterface.OnClickListener {
    private final int contactId;
    private final User user;
    final LXMultiCardPersonalCard card;

    DeleteContactClickListener(LXMultiCardPersonalCard card, int contactId, User user) {
        this.card = card;
        this.contactId = contactId;
        this.user = user;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        System.out.println("执行删除联系人的方法begin===" + contactId);

        // Only the first raw contact row matching contact_id is read, so only that one row is
        // deleted.
        Cursor cur = card.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, null, "contact_id = ?", new String[]{
                contactId + ""}, null);

        int rawContactsId = -1;
        if (cur.moveToFirst()) {
            rawContactsId = cur.getInt(cur.getColumnIndex("_id"));// 查询此contact_id的raw_contacts_id
            System.out.println("rawContactsId:" + rawContactsId);
        }


        // An id of -1 or 0 means no row was found. In that case nothing is deleted, but the card
        // still finishes.
        if (rawContactsId > 0) {
            cur.close();
            card.getContentResolver().delete(
                    ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawContactsId),
                    null, null);
            // removeContact is skipped when the card's number is empty.
            if (card.number.length() > 0) {
                card.removeContact(user, card.number);
            }

        } else {
            cur.close();
        }
        card.finish();
        System.out.println("执行删除联系人的方法end===");

    }
}
