/*
 * Handles the address book's overflow menu, where the item position picks the action. Position 0
 * toggles between the enterprise group view and the plain address list, swapping menu slot 0 for
 * the opposite mode's entry. Positions 1 to 3 open enterprise settings, start the circle-name
 * screen in new mode, or confirm quitting the enterprise.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.circle.Circle_Name;
import cn.beldano.um3.ui.view.PopupMenuItem;

class AddressBookMenuListener implements AdapterView.OnItemClickListener {
    final AddressBookActivity_Ver3 activity;

    AddressBookMenuListener(AddressBookActivity_Ver3 atv) {
        this.activity = atv;
    }

    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The popup is dismissed first, so it is closed whichever action follows.
        activity.moreMenu.dismiss();
        switch (pos) {
            case 0:
                Logger.debug("isExpand->" + activity.listMode);
                PopupMenuItem item;
                // listMode true means the enterprise layout is showing. This branch switches to
                // the address frame, offers "组织显示" to switch back, and then sets listMode to
                // false.
                if (activity.listMode) {
                    item = new PopupMenuItem(R.drawable.icon_enterprise_group, "组织显示");
                    // Slot 0 is swapped for the entry of the opposite mode; remove then add puts
                    // the new entry back in the same slot.
                    activity.moreMenu.items.remove(0);

                    activity.moreMenu.items.add(0, item);
                    activity.show(activity.addressFrame);
                    activity.hide(activity.enterpriseLayout);

                    activity.listMode = false;
                    activity.showContactList(false);
                } else {
                    // On this side the flag is set before showContactList runs, while the other
                    // branch sets it after; the call therefore sees the new mode here.
                    activity.listMode = true;
                    activity.showContactList(false);
                    item = new PopupMenuItem(R.drawable.icon_enterprise_list, "列表显示");
                    activity.moreMenu.items.remove(0);

                    activity.moreMenu.items.add(0, item);
                    activity.show(activity.enterpriseLayout);
                    activity.hide(activity.addressFrame);
                }
                break;
            case 1:
                activity.openEnterpriseSettings();
                break;
            case 2:
                // The extras mode=false and isnew=true ask Circle_Name for a new entry instead of
                // an edit.
                Intent intent = new Intent(activity.context, Circle_Name.class);
                intent.putExtra("mode", false);
                intent.putExtra("isnew", true);
                activity.startActivity(intent);
                break;
            case 3:
                activity.confirmQuitEnterprise();
                break;
        }
    }
}
