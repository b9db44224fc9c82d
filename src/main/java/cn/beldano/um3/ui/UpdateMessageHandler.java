/*
 * Runs UI updates posted to the activity, choosing the action by the message's arg1 rather than
 * what. It dismisses the loading dialog, notifies both adapters of changed data, or shows the
 * filter bar while in search mode. Views are refreshed after every message.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class UpdateMessageHandler extends Handler {
        final AddressBookActivity activity;

        UpdateMessageHandler(AddressBookActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Any arg1 other than 1, 2, 4 or 5 only leads to the final refresh.
            switch (msg.arg1)
            {
            case 1:
                activity.loadingDialog.dismiss();
                break;
            case 2:
                // Either adapter may still be null, so each one is checked before it is notified.
                if (AddressBookActivity.contactAdapter != null) {
                    AddressBookActivity.contactAdapter.notifyDataSetChanged();
                }
                if (activity.enterpriseAdapter != null) {
                    activity.enterpriseAdapter.notifyDataSetChanged();
                }
                break;
            // Cases 4 and 5 do the same thing, and only in search mode.
            case 4:
                if (activity.searchMode) {
                    activity.filterBar.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                if (activity.searchMode) {
                    activity.filterBar.setVisibility(View.VISIBLE);
                }
                break;
            }
            // This runs for every message, including unmatched arg1 values.
            activity.refreshViews();
        }
    }
