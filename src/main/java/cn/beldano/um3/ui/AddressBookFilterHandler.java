/*
 * Handler that, on any message, runs the shared contact adapter's filter with the activity's
 * current searchText and searchExpanding flag, both set by the text watcher before it posts.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;

class AddressBookFilterHandler extends Handler {

            final AddressBookActivity activity;

            AddressBookFilterHandler(AddressBookActivity activity){
                this.activity =activity;
            };

			@Override
			public void handleMessage(Message msg) {
				AddressBookActivity.contactAdapter.startFilter(activity.searchText, activity.searchExpanding);
				super.handleMessage(msg);
			}

		}
