/*
 * Switches the address book into search mode when clicked. It shows the contact list, hides the
 * enterprise and filter views, clears the search text and restarts the shared contact adapter's
 * load with the search flag. It then updates the button backgrounds, rebinds the more button and
 * refreshes the views.
 */
package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.R;

class EnterSearchClickListener implements View.OnClickListener {
    final AddressBookActivity activity;

    EnterSearchClickListener(AddressBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.show(activity.contactLayout);
        activity.hide(activity.enterpriseLayout);
        activity.hide(activity.filterBar);
        activity.searchMode = true;
        activity.needRefresh = true;
        activity.searchEdit.setText("");
        // The running load task is cancelled without interrupting it before a new load is started
        // with true, matching the searchMode just set.
        AddressBookActivity.contactAdapter.loadTask.cancel(false);
        AddressBookActivity.contactAdapter.startLoad(true);
        activity.titleButton.setBackgroundResource(R.drawable.umlinkman_selected_addressbook);
        activity.allButton.setBackgroundResource(R.drawable.alllinkman_addressbook);
        activity.moreButton.setOnClickListener(activity.moreListener);

        activity.hide(activity.filterBar);
        // Hides the soft keyboard and scrolls back to the first row so the reloaded list is shown
        // from its top.
        activity.setSoftInputVisible(v, false);
        activity.listView.setSelection(0);
        activity.refreshViews();
        activity.updateSearchUi();
    }
}
