/*
 * Sets the activity's tipView to GONE when run, so the tip no longer takes layout space; the view
 * is looked up when run, not when created.
 */
package cn.beldano.um3.ui;

import android.view.View;

class HideViewRunnable implements Runnable {
        final AddressBookActivity activity;
        
        HideViewRunnable(AddressBookActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void run()
        {
            activity.tipView.setVisibility(View.GONE);
        }
    }
