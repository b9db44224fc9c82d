package cn.beldano.um3.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import java.io.PrintStream;

import cn.beldano.um3.R;
import cn.beldano.um3.data.User;
import cn.beldano.um3.toolKits.ContactUtils;

/**
 * Opens the contacts app for the shown number. An existing contact is edited; otherwise, while
 * loading, a new one can be inserted.
 */
class ContactEditClickListener implements View.OnClickListener {
    final CallDetailActivity activity;

    ContactEditClickListener(CallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent localObject;
        String str;
        // While loading, only the contacts provider is consulted, and an empty number does
        // nothing.
        if (this.activity.loading) {
            localObject = new Intent("android.intent.action.INSERT", ContactsContract.Contacts.CONTENT_URI);
            if (this.activity.number.length() > 0) {
                CallDetailActivity localCallDetailActivity2 = this.activity;
                str = this.activity.number;
                String datastr = ContactUtils.getContactIdByNumber(localCallDetailActivity2, str);
                StringBuilder localStringBuilder1 = new StringBuilder("name:");
                String name = this.activity.name;
                StringBuilder localStringBuilder2 = localStringBuilder1.append(name);
                String str2 = "==datastr:";
                StringBuilder localStringBuilder3 = localStringBuilder2.append(str2);
                String str3 = "==userid";
                StringBuilder localStringBuilder5 = localStringBuilder3.append(str3);
                StringBuilder localStringBuilder6 = localStringBuilder5.append(datastr);
                String str4 = localStringBuilder6.toString();
                PrintStream localPrintStream = System.out;
                localPrintStream.println(str4);
                // A non-empty id is parsed with Integer.parseInt, which throws
                // NumberFormatException on non-numeric text. The parsed id is also the request
                // code.
                if ((datastr != null) && (datastr.length() > 0)) {
                    Uri localUri = Uri.parse("content://com.android.contacts/contacts/" + Integer.parseInt(datastr));
                    Intent localIntent = new Intent("android.intent.action.EDIT", localUri);
                    int i = Integer.parseInt(datastr);
                    this.activity.startActivityForResult(localIntent, i);
                } else {
                    // No contact found: the insert form is prefilled through the "phone" extra,
                    // with request code 0.
                    localObject.putExtra("phone", this.activity.number);
                    this.activity.startActivityForResult(localObject, 0);
                }
            }
        } else if (!this.activity.number.equals(this.activity.getString(R.string.unknown))) {
            // Removes every "+86" and writes the result back to activity.number, so later reads
            // see it. For example, "+86123" becomes "123".
            if ((this.activity.number.length() > 0) && (this.activity.number.contains("+86")))
                this.activity.number = this.activity.number.replace("+86", "");
            User user;
            int j;
            // The app's own user record is checked first. Its getLevel() value serves as both the
            // contact id in the URI and the request code.
            if ((user = this.activity.app.findUserByNumber(this.activity.number)) != null) {
                localObject = new Intent("android.intent.action.EDIT",
                        Uri.parse("content://com.android.contacts/contacts/" + user.getLevel()));
                j = user.getLevel();
                this.activity.startActivityForResult(localObject, j);
            } else {
                CallDetailActivity localCallDetailActivity2 = this.activity;
                str = this.activity.number;
                String datastr = ContactUtils.getContactIdByNumber(localCallDetailActivity2, str);
                // With neither a user nor a contact id, nothing opens; this branch has no insert
                // form.
                if ((datastr != null) && (datastr.length() > 0)) {
                    localObject = new Intent("android.intent.action.EDIT",
                            Uri.parse("content://com.android.contacts/contacts/" + Integer.parseInt(datastr)));
                    int k = Integer.parseInt(datastr);
                    this.activity.startActivityForResult(localObject, k);
                }
            }
        }
    }
}
