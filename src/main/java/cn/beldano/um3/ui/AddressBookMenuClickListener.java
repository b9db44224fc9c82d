/*
 * Handles a tap on an entry of the activity's moreMenu popup, choosing the action by the entry's
 * position. The actions are opening the staff edit or input screens, enterprise settings, circle
 * creation, multi-select or the quit-enterprise confirmation, or toggling between the flat contact
 * list and the enterprise layout. Positions follow the order of the items in moreMenu, so
 * reordering that menu means changing the cases here. The toggle entry's icon and label are
 * replaced in place so it offers the other mode.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.circle.Circle_Name;
import cn.beldano.um3.ui.enterprise.EditStaffActivity;
import cn.beldano.um3.ui.enterprise.InputActivity;
import cn.beldano.um3.ui.view.PopupMenuItem;

@SuppressWarnings({"DataFlowIssue", "deprecation", "CommentedOutCode", "SpellCheckingInspection"})
class AddressBookMenuClickListener implements AdapterView.OnItemClickListener {
    AddressBookMenuClickListener(AddressBookActivity_Ver3 am) {
        this.activity = am;
    }

    final AddressBookActivity_Ver3 activity;

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The popup is dismissed first so it does not stay open over the screen that is started or
        // the layout that is switched.
        activity.moreMenu.dismiss();
        switch (position) {
            case 0: {
                Intent intent = new Intent(activity.context, EditStaffActivity.class);
                // Both staff screens get mode true here; the staff long-press menu opens
                // EditStaffActivity with mode false instead.
                intent.putExtra("mode", true);
                activity.startActivity(intent);
            }
            break;
            case 1: {
                Intent intent = new Intent(activity.context, InputActivity.class);
                intent.putExtra("mode", true);
                activity.startActivity(intent);
            }
            break;
            case 2: {
                activity.openEnterpriseSettings();

            }
            break;
            case 3: {
                Logger.debug("isExpand->" + activity.listMode);
                // listMode true means the enterprise layout is showing; the tap shows the contact
                // frame, relabels item 3 to offer the organization view, then clears the flag.
                if (activity.listMode) {
                    PopupMenuItem item = new PopupMenuItem(R.drawable.icon_enterprise_group, "组织显示");
                    // Removing and re-adding at index 3 keeps the entry at the same position, so
                    // case 3 still matches it after the swap.
                    activity.moreMenu.items.remove(3);
                    activity.moreMenu.items.add(3, item);
                    activity.show(activity.addressFrame);
                    activity.hide(activity.enterpriseLayout);
                    activity.showContactList(false);
                    activity.listMode = false;
                } else {

                    // Switching to the enterprise layout: item 3 becomes the list view entry and
                    // the contact frame is hidden.
                    activity.listMode = true;
                    activity.showContactList(false);
                    PopupMenuItem item = new PopupMenuItem(R.drawable.icon_enterprise_list, "列表显示");
                    activity.moreMenu.items.remove(3);
                    activity.moreMenu.items.add(3, item);
                    activity.show(activity.enterpriseLayout);
                    activity.hide(activity.addressFrame);
                }
            }
            break;
            case 4:

                Intent newCreate = new Intent(activity.context, Circle_Name.class);
                // Circle_Name gets mode false and isnew true, unlike the staff screens above,
                // which get mode true.
                newCreate.putExtra("mode", false);
                newCreate.putExtra("isnew", true);
                activity.startActivity(newCreate);

                break;

            case 5:

                activity.openMultiSelect();

                break;
            case 6:
                activity.confirmQuitEnterprise();
                break;

            // Positions beyond 6 do nothing.
            default:

                break;
        }

    }
}
