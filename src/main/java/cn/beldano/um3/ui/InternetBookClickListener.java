/*
 * Opens the AddressBook_Internet screen when clicked, using an explicit intent built on the
 * activity's context and started from the activity, with no extras.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

class InternetBookClickListener implements View.OnClickListener {
        final AddressBookActivity activity;
        
        InternetBookClickListener(AddressBookActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(View v)
        {
            Intent intent = new Intent(activity.context, AddressBook_Internet.class);
            activity.startActivity(intent);
        }
    }
