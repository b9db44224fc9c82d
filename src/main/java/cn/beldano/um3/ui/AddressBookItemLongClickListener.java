/*
 * Long-press handler for contact rows that shows an options dialog, handled by
 * ContactOptionClickListener, for the user at position minus one. Row 0 and users whose fourth
 * account has status 800 get no dialog. A status of 0 adds an invite item to the menu.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.ContactAdapter;
import cn.beldano.um3.data.User;

/**
 * 列表项长按点击实现
 */

class AddressBookItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final AddressBookActivity activity;

    AddressBookItemLongClickListener(AddressBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                   long id) {
        // Row 0 is the search bar, so no user stands behind it.
        if (position == 0)
            return false;
        final User currentUser = ContactAdapter.allUsers.get(position - 1);
        final int pos = position - 1;
        if (currentUser.getFourth().getStatus() != 800) {
            String[] menuItems = null;
            // A nonzero status gives three items: edit, delete and details. A status of 0 gives
            // four, with invite at index 2 and details moved to index 3.
            if (currentUser.getFourth().getStatus() != 0) {
                // 菜单不含邀请项
                menuItems = new String[3];

                menuItems[0] = activity.getString(R.string.edit);
                menuItems[1] = activity.getString(R.string.delete);
                menuItems[2] = activity.getString(R.string.personinformation);
                // The dialog listener receives this long-click listener, the user and its list
                // index so it can act on the chosen item.
                android.content.DialogInterface.OnClickListener operationLinkMan = new ContactOptionClickListener(AddressBookItemLongClickListener.this, currentUser, pos);
                new AlertDialog.Builder(activity.context)
                        .setTitle(R.string.prompt)
                        .setItems(menuItems, operationLinkMan)
                        .setPositiveButton(R.string.cancel, null).show();
            } else {
                // 菜单含邀请项
                menuItems = new String[4];
                menuItems[0] = activity.getString(R.string.edit);
                menuItems[1] = activity.getString(R.string.delete);
                menuItems[2] = activity.getString(R.string.invite);// 邀请好友
                menuItems[3] = activity.getString(R.string.personinformation);
                android.content.DialogInterface.OnClickListener operationLinkMan = new ContactOptionClickListener(AddressBookItemLongClickListener.this, currentUser, pos);
                new AlertDialog.Builder(activity.context)
                        .setTitle(R.string.prompt)
                        .setItems(menuItems, operationLinkMan)
                        .setPositiveButton(R.string.cancel, null).show();

            }
        }
        // Returning false in every case reports the long press as not consumed.
        return false;
    }

}
