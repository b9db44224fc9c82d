/*
 * Dialog click handler that deletes one contact. It finds the first raw contact whose contact_id
 * equals the user's level and deletes that row from the system contacts provider. It then clears
 * the contact's rows in the local ContactDb and re-inserts rows for its secondary and tertiary
 * accounts. The user is removed from the adapter's list and from the app's contacts, the adapter
 * redraws, and when loginState is 2 a contact change of type 1 is sent for the fourth account.
 */
package cn.beldano.um3.ui;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.ContactsContract;

import cn.beldano.um3.adapter.ContactAdapter;
import cn.beldano.um3.data.ContactDb;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.User;
import cn.beldano.um3.toolKits.Logger;

class AddressBookDeleteContactListener implements
        android.content.DialogInterface.OnClickListener {
    final AddressBookActivity activity;

    AddressBookDeleteContactListener(AddressBookActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    private final User user;

    @Override
    public void onClick(DialogInterface di, int i) {
        System.out.println("执行删除联系人的方法begin===" + user.getLevel());
        // The user's level serves as the contact_id to match in the raw contacts table.
        Cursor rawContactsCursor = activity.getContentResolver().query(
                ContactsContract.RawContacts.CONTENT_URI, null, "contact_id = ?",
                new String[]{user.getLevel() + ""}, null);
        int rawContactsId = -1;
        // Only the first matching raw contact is read, so other raw rows with the same contact_id
        // are not deleted.
        if (rawContactsCursor.moveToFirst()) {// 如果不为空的话,取出id.
            rawContactsId = rawContactsCursor.getInt(rawContactsCursor
                    .getColumnIndex("_id"));
            System.out.println("rawContactsId:" + rawContactsId);
        }
        // A raw id of -1, meaning no row was found, or 0 skips every delete and update step below.
        if (rawContactsId > 0) {
            rawContactsCursor.close();
            activity.getContentResolver().delete(
                    ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawContactsId),
                    null, null);
            ContactAdapter.allUsers.remove(user);// 从联系人List里删除

            ContactDb conDb = new ContactDb(activity.context);
            conDb.open();
            // The local contact id is looked up by the fourth account; a null result skips the
            // local delete and re-insert, but the close, list removal, redraw and notice still
            // run.
            String contactid = conDb.takeDefaultContactId(user.getFourth()
                    .getAccount());
            Logger.printToStdout("contactid:" + contactid);
            // 在本地联系人数据库中删除这个联系人
            if (contactid != null) {
                conDb.deleteByContactId(contactid);// 删除数据库中对应联系人
                /***
                 * 联系人数据库删掉之后，将联系人中的联系方式重新加入联系人数据库中
                 */
                UMer umer2 = user.getSecondary();
                // Rows are re-inserted only when the secondary account is non-empty. With a
                // tertiary account the inserted rows are secondary ("1",1), secondary ("0",0) and
                // tertiary ("0",0); without one they are secondary ("1",0) and secondary ("0",0).
                if (user.getSecondary().getAccount() != null
                        && user.getSecondary().getAccount().length() > 0) {
                    Logger.printToStdout("currentUser.umer2()" + user.getSecondary().getAccount());
                    UMer umer3 = user.getTertiary();
                    if (user.getTertiary().getAccount() != null
                            && user.getTertiary().getAccount().length() > 0) {
                        Logger.printToStdout("currentUser.umer3()" + user.getTertiary().getAccount());
                        conDb.insertContact(user.getName(), umer2.getAccount(),
                                umer2.getStatus() + "", contactid, umer2.getRole(), "1",
                                1);
                        conDb.insertContact(user.getName(), umer2.getAccount(),
                                umer2.getStatus() + "", contactid, umer2.getRole(), "0",
                                0);
                        conDb.insertContact(user.getName(), umer3.getAccount(),
                                umer3.getStatus() + "", contactid, umer3.getRole(), "0",
                                0);

                    } else {
                        conDb.insertContact(user.getName(), umer2.getAccount(),
                                umer2.getStatus() + "", contactid, umer2.getRole(),
                                "1", 0);
                        conDb.insertContact(user.getName(), umer2.getAccount(),
                                umer2.getStatus() + "", contactid, umer2.getRole(),
                                "0", 0);
                    }
                }
            }
            conDb.close();
            // 从好友联系人的list里面删除
            activity.app.contacts.remove(user);
            AddressBookActivity.contactAdapter.notifyDataSetChanged();
            // The server hears of the deletion, as change type 1 for the fourth account, only when
            // loginState is 2; otherwise the delete stays on the device.
            if (activity.app.loginState == 2) {
                // 发送删除通知
                activity.app.contactChangeProtocol.sendContactChange(1, user.getFourth().getAccount());
            }
        }
        System.out.println("执行删除联系人的方法end===");
    }

}
