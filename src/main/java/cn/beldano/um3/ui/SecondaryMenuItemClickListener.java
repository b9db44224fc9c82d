/*
 * Acts on a tap in the shorter options menu, which has four positions: what 3 to the handler, the
 * grouped/flat enterprise list toggle, create a circle, and a further menu. It matches the full
 * menu without the staff and input items, so the toggle sits at position 1 and rewrites menu item
 * 1.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.circle.Circle_Name;
import cn.beldano.um3.ui.view.PopupMenuItem;

class SecondaryMenuItemClickListener implements AdapterView.OnItemClickListener {
    final AddressBookActivity activity;

    SecondaryMenuItemClickListener(AddressBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.optionsMenu.dismiss();

        switch (position) {
            case 0:
                activity.handler.obtainMessage(3).sendToTarget();
                break;
            // Index 1 must be this toggle's place in the menu, since the item there is replaced
            // with the label for the other view.
            case 1: {
                Logger.debug("isExpand->" + activity.isExpanded);
                activity.hide(activity.filterBar);
                UiUtils.showShortToast(activity.context, "切换企业用户列表");
                if (activity.isExpanded) {
                    PopupMenuItem item = new PopupMenuItem(R.drawable.icon_enterprise_group, "组织显示");
                    // Going flat shows the contact layout, hides the enterprise layout and clears
                    // the flag before the refresh.
                    activity.optionsMenu.items.remove(1);
                    activity.optionsMenu.items.add(1, item);
                    activity.show(activity.contactLayout);
                    activity.hide(activity.enterpriseLayout);
                    activity.isExpanded = false;
                    activity.refreshList(false);
                } else {
                    // Going grouped sets the flag and refreshes the list first, then shows the
                    // enterprise layout.
                    activity.isExpanded = true;
                    activity.refreshList(false);
                    PopupMenuItem item = new PopupMenuItem(R.drawable.icon_enterprise_list, "列表显示");
                    activity.optionsMenu.items.remove(1);
                    activity.optionsMenu.items.add(1, item);
                    activity.show(activity.enterpriseLayout);
                    activity.hide(activity.contactLayout);
                }
            }
            // This break belongs to the switch and ends case 1 after its block.
            break;
            case 2: {
                Intent circleIntent = new Intent(activity.context, Circle_Name.class);
                circleIntent.putExtra("mode", false);
                circleIntent.putExtra("isnew", true);
                activity.startActivity(circleIntent);
                break;
            }
            case 3:
                activity.showMoreMenu();
                break;
        }
    }
}
