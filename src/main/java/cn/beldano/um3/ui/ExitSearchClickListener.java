/*
 * Leaves search mode when search is active, and otherwise just clears the search text. Both paths
 * cancel the contact adapter's running load, restart it with the current searchMode, and then
 * force a list refresh.
 */
package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.R;

class ExitSearchClickListener implements View.OnClickListener {
    final AddressBookActivity activity;

    ExitSearchClickListener(AddressBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // In search mode the views are reset to the contact list first. searchMode is then cleared
        // before the reload, so startLoad receives false.
        if (activity.searchMode) {
            activity.refreshViews();
            activity.contactLayout.setVisibility(View.VISIBLE);
            activity.enterpriseLayout.setVisibility(View.GONE);
            activity.filterBar.setVisibility(View.GONE);

            activity.searchMode = false;
            activity.needRefresh = true;
            activity.searchEdit.setText("");
            // The load is cancelled without interrupt and then started again. The order matters
            // because startLoad is given the flag just set.
            AddressBookActivity.contactAdapter.loadTask.cancel(false);
            AddressBookActivity.contactAdapter.startLoad(activity.searchMode);
            activity.titleButton.setBackgroundResource(R.drawable.umlinkman_addressbook);
            activity.allButton.setBackgroundResource(R.drawable.alllinkman_selected_addressbook);

            activity.setSoftInputVisible(activity.searchEdit, false);
            activity.listView.setSelection(0);
            activity.setBackgroundResourceSafe(activity.moreButton, R.drawable.x_bg_btn_more);
            activity.updateSearchUi();
        } else {

            // Outside search mode only the text is cleared and the load restarted, with no change
            // to layouts or buttons.
            activity.searchEdit.setText("");
            AddressBookActivity.contactAdapter.loadTask.cancel(false);
            AddressBookActivity.contactAdapter.startLoad(activity.searchMode);
        }


        // Both branches end with this forced list refresh.
        activity.refreshList(true);
    }
}
