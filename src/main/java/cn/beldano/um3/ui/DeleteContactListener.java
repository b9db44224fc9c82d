/*
 * Deletes one contact once the user confirms. It finds the device raw contact whose contact id is
 * the User's level and deletes it from the contacts provider. It then removes the user from the
 * adapter list, the app contact list and the contact search, rewrites the user's ContactDb rows
 * and refreshes the staff adapter. When loginState is 2 it also reports the change. If no raw
 * contact with a positive id is found, nothing is changed.
 */
package cn.beldano.um3.ui;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;

import cn.beldano.um3.adapter.ContactAdapter;
import cn.beldano.um3.data.ContactDb;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.User;
import cn.beldano.um3.toolKits.ContactSearchResult;
import cn.beldano.um3.toolKits.Logger;

import java.util.Objects;

@SuppressWarnings({"DataFlowIssue", "deprecation", "CommentedOutCode", "SpellCheckingInspection"})
class DeleteContactListener implements DialogInterface.OnClickListener {
    DeleteContactListener(AddressBookActivity_Ver3 am, User user) {
        this.activity = am;
        this.user = user;
    }

    final AddressBookActivity_Ver3 activity;
    private final User user;

    public void onClick(DialogInterface dialog, int which) {

        System.out.println("执行删除联系人的方法begin===" + user.getLevel());

        // The selection uses the Phone CONTACT_ID column name against RawContacts; both name the
        // contact_id column, so this matches the raw contacts of that contact.
        Cursor cursor = activity.getContentResolver().query(RawContacts.CONTENT_URI,
                null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[]{user.getLevel() + ""}, null);

        int rawContactsId = -1;
        // Only the first matching raw contact's id is read.
        if (cursor.moveToFirst()) {
            rawContactsId = cursor.getInt(cursor
                    .getColumnIndex(RawContacts._ID));
            System.out.println("rawContactsId:" + rawContactsId);
        }
        // rawContactsId stays -1 when the query returns no rows, which skips all removal.
        if (rawContactsId > 0) {
            cursor.close();
            Uri rawContactsUri = ContentUris.withAppendedId(
                    RawContacts.CONTENT_URI, rawContactsId);
            activity.getContentResolver().delete(rawContactsUri, null, null);
            ContactAdapter.allUsers.remove(user);

            ContactDb ddb = new ContactDb(activity.context);
            ddb.open();
            // The stored default contact id for the user's primary account identifies the local
            // rows, which are deleted.
            String contactid = ddb.takeDefaultContactId(user.getFourth().getAccount());
            Logger.printToStdout("contactid:" + contactid);
            if (contactid != null) {

                ddb.deleteByContactId(contactid);
                UMer umer2 = user.getSecondary();
                // When a secondary account exists, rows are written back for it. With a tertiary
                // account as well, two secondary rows are written (flag 1 with last argument 1,
                // then flag 0 with 0) plus one tertiary row (flag 0 with 0). Without one, two
                // secondary rows are written with flags 1 and 0, both with last argument 0.
                if (user.getSecondary().getAccount() != null && user.getSecondary().getAccount().length() > 0) {
                    Logger.printToStdout("currentUser.umer2()" + user.getSecondary().getAccount());

                    UMer umer3 = user.getTertiary();
                    if (user.getTertiary().getAccount() != null && user.getTertiary().getAccount().length() > 0) {
                        Logger.printToStdout("currentUser.umer3()" +
                                user.getTertiary().getAccount());
                        ddb.insertContact(user.getName(), umer2.getAccount(),
                                umer2.getStatus() + "", contactid, umer2.getRole(), "1", 1);
                        ddb.insertContact(user.getName(), umer2.getAccount(),
                                umer2.getStatus() + "", contactid, umer2.getRole(), "0", 0);
                        ddb.insertContact(user.getName(), umer3.getAccount(),
                                umer3.getStatus() + "", contactid, umer3.getRole(), "0", 0);
                    } else {
                        ddb.insertContact(user.getName(), umer2.getAccount(),
                                umer2.getStatus() + "", contactid, umer2.getRole(), "1", 0);
                        ddb.insertContact(user.getName(), umer2.getAccount(),
                                umer2.getStatus() + "", contactid, umer2.getRole(), "0", 0);
                    }
                }
            }
            ddb.close();
            activity.app.contacts.remove(user);
            // A search result carrying the user's level, name and primary account is passed to
            // removeResult to drop the matching entry from the app's contact search.
            ContactSearchResult cs = new ContactSearchResult(Objects.requireNonNull(activity.app.contactSearch));
            cs.count = user.getLevel();
            cs.names.add(user.getName());
            cs.names.add(user.getFourth().getAccount());
            activity.app.contactSearch.removeResult(cs);
            AddressBookActivity_Ver3.staffAdapter.notifyDataSetChanged();
            // The server is told of the removal (change type 1 with the primary account) only when
            // loginState is 2.
            if (activity.app.loginState == 2) {
                activity.app.contactChangeProtocol.sendContactChange(
                        1, user.getFourth().getAccount());
            }
        }
        System.out.println("执行删除联系人的方法end===");
    }

}
