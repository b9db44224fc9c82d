/*
 * Acts on a tap in the full options menu, which maps six positions to these actions: what 3 to the
 * handler, add a staff member, open the input screen, toggle between grouped and flat enterprise
 * lists, create a circle, and open a further menu. The toggle rewrites menu item 3 so its label
 * offers the other view.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.circle.Circle_Name;
import cn.beldano.um3.ui.enterprise.EditStaffActivity;
import cn.beldano.um3.ui.enterprise.InputActivity;
import cn.beldano.um3.ui.view.PopupMenuItem;

class OptionsMenuItemClickListener implements AdapterView.OnItemClickListener {
    final AddressBookActivity activity;

    OptionsMenuItemClickListener(AddressBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The menu is dismissed before any action so the next screen or menu does not open over
        // it.
        activity.optionsMenu.dismiss();

        switch (position) {
            case 0:
                // This item's action is left to the activity's handler, which receives what 3.
                activity.handler.obtainMessage(3).sendToTarget();
                break;
            case 1: {
                Intent staffIntent = new Intent(activity.context, EditStaffActivity.class);
                // mode true opens EditStaffActivity for adding, while the staff dialog's edit path
                // passes false together with a phone.
                staffIntent.putExtra("mode", true);// 添加
                activity.startActivity(staffIntent);
                break;
            }
            case 2:
                Intent inputIntent = new Intent(activity.context, InputActivity.class);
                inputIntent.putExtra("mode", true);// 添加
                activity.startActivity(inputIntent);
                break;
            case 3: {
                Logger.debug("isExpand->" + activity.isExpanded);
                UiUtils.showShortToast(activity.context, "切换企业用户列表");
                activity.hide(activity.filterBar);
                // From grouped to flat, item 3 becomes "organisation view" and the contact layout
                // replaces the enterprise layout. Index 3 must be this toggle's place in the menu,
                // or another entry is overwritten.
                if (activity.isExpanded) {
                    PopupMenuItem item = new PopupMenuItem(R.drawable.icon_enterprise_group, "组织显示");
                    activity.optionsMenu.items.remove(3);
                    activity.optionsMenu.items.add(3, item);
                    activity.show(activity.contactLayout);
                    activity.hide(activity.enterpriseLayout);
                    activity.isExpanded = false;
                    activity.refreshList(false);
                } else {
                    // From flat to grouped, item 3 becomes "list view" and the enterprise layout
                    // is shown. In both branches isExpanded is updated before refreshList is
                    // called.
                    activity.isExpanded = true;
                    activity.refreshList(false);
                    PopupMenuItem item = new PopupMenuItem(R.drawable.icon_enterprise_list, "列表显示");
                    activity.optionsMenu.items.remove(3);
                    activity.optionsMenu.items.add(3, item);
                    activity.show(activity.enterpriseLayout);
                    activity.hide(activity.contactLayout);
                }
                break;
            }
            case 4: {
                Intent circleIntent = new Intent(activity.context, Circle_Name.class);
                // Opens Circle_Name with mode false and isnew true.
                circleIntent.putExtra("mode", false);
                circleIntent.putExtra("isnew", true);
                activity.startActivity(circleIntent);
                break;
            }
            case 5:
                activity.showMoreMenu();
                break;
        }
    }
}
