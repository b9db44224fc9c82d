/*
 * Opens the phone's contacts app for the number shown in CallDetailActivity, either to edit an
 * existing contact or to add a new one. The path taken depends on activity.loading, which
 * CallDetailFinishTask clears, and on whether the number is the unknown placeholder. Each contact
 * id found is also passed as the request code to startActivityForResult.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.data.User;
import cn.beldano.um3.toolKits.ContactUtils;

class ContactEditClickListener implements View.OnClickListener {
    final CallDetailActivity activity;

    ContactEditClickListener(CallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // While loading is true, a contact already found for the number is edited; if none is
        // found, the insert screen opens with the number prefilled. An empty number opens nothing.
        if (this.activity.loading) {
            intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
            if (this.activity.number.length() > 0) {
                String datastr = ContactUtils.getContactIdByNumber(this.activity, this.activity.number);
                System.out.println(new StringBuilder("name:").append(this.activity.name).append("==datastr:")
                        .append("==userid").append(datastr).toString());
                if ((datastr != null) && (datastr.length() > 0)) {
                    // datastr must hold a decimal integer, since Integer.parseInt throws
                    // NumberFormatException otherwise.
                    Uri uri = Uri.parse("content://com.android.contacts/contacts/" + Integer.parseInt(datastr));
                    Intent editIntent = new Intent(Intent.ACTION_EDIT, uri);
                    this.activity.startActivityForResult(editIntent, Integer.parseInt(datastr));
                } else {
                    intent.putExtra("phone", this.activity.number);
                    this.activity.startActivityForResult(intent, 0);
                }
            }
        } else if (!this.activity.number.equals(this.activity.getString(R.string.unknown))) {
            // Every +86 is removed and the shorter number is written back to the activity, so
            // later steps use it too. Example: "+86123" becomes "123".
            if ((this.activity.number.length() > 0) && (this.activity.number.contains("+86")))
                this.activity.number = this.activity.number.replace("+86", "");
            User user;
            // A matching app user supplies the contact id through getLevel. If neither that lookup
            // nor ContactUtils finds an id, nothing opens.
            if ((user = this.activity.app.findUserByNumber(this.activity.number)) != null) {
                intent = new Intent(Intent.ACTION_EDIT,
                        Uri.parse("content://com.android.contacts/contacts/" + user.getLevel()));
                this.activity.startActivityForResult(intent, user.getLevel());
            } else {
                String datastr = ContactUtils.getContactIdByNumber(this.activity, this.activity.number);
                if ((datastr != null) && (datastr.length() > 0)) {
                    intent = new Intent(Intent.ACTION_EDIT,
                            Uri.parse("content://com.android.contacts/contacts/" + Integer.parseInt(datastr)));
                    this.activity.startActivityForResult(intent, Integer.parseInt(datastr));
                }
            }
        }
    }
}
