/*
 * Switches the address book to list mode. It marks the title button selected, sets search mode,
 * clears the search text, hides the keyboard and the filter bar, and shows the enterprise list in
 * the grouped or flat form last chosen.
 */
package cn.beldano.um3.ui;

import android.view.View;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;

class ListModeClickListener implements View.OnClickListener {
    final AddressBookActivity activity;

    ListModeClickListener(AddressBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchToList();
        activity.titleButton.setBackgroundResource(R.drawable.umlinkman_selected_addressbook);
        activity.allButton.setBackgroundResource(R.drawable.alllinkman_addressbook);

        activity.searchMode = true;
        activity.needRefresh = true;
        activity.searchEdit.setText("");
        activity.setSoftInputVisible(v, false);
        activity.hide(activity.filterBar);
        Logger.info("列表模式:" + activity.isExpanded);
        // isExpanded keeps the grouped or flat choice made from the options menu, so coming back
        // here restores it before the list is refreshed with false.
        activity.showEnterpriseList(activity.isExpanded);
        activity.refreshList(false);
    }
}
