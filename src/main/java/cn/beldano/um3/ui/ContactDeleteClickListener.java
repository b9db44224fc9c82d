/*
 * Dialog confirm handler that deletes one system contact through the content resolver and then
 * closes the introduction screen.
 */
package cn.beldano.um3.ui;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.ContactsContract;

import cn.beldano.um3.data.User;

class ContactDeleteClickListener implements DialogInterface.OnClickListener {
    private final User user;
    final IntroductionActivity activity;

    ContactDeleteClickListener(IntroductionActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The user's level is used as the contact id.
        final Uri deleteUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, user.getLevel());
        // The delete runs on the calling thread, and its returned row count is not checked, so
        // finish() follows even when nothing was removed.
        activity.getContentResolver().delete(deleteUri, null, null);
        activity.finish();
    }
}
