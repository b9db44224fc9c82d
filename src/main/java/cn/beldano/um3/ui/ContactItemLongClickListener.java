/*
 * Handles a long press on a contact row by offering open, edit and delete, plus invite for
 * contacts with status 0, and hands the choice to ContactMenuClickListener. The header row and
 * rows with uid -1, uid 1 or status 800 get no menu.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.ContactAdapter;
import cn.beldano.um3.data.User;

@SuppressWarnings({"DataFlowIssue", "deprecation", "CommentedOutCode", "SpellCheckingInspection"})
class ContactItemLongClickListener implements AdapterView.OnItemLongClickListener {
    ContactItemLongClickListener(AddressBookActivity_Ver3 am) {
        this.activity = am;
    }

    final AddressBookActivity_Ver3 activity;

    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
                                   long arg3) {
        User tmp;
        // Row 0 is the search header; data rows map to allUsers at position minus one.
        if (arg2 != 0) {
            // 长按时弹出删除联系人的对话框
            tmp = ContactAdapter.allUsers.get(arg2 - 1);
            String items[];
            int index = arg2 - 1;
            // These are the same rows the tap handler treats specially: the own entry (status
            // 800), rows that cannot be opened, and circle rows.
            if (tmp.getFourth().getStatus() != 800 && tmp.getUid() != -1
                    && tmp.getUid() != 1) {
                // Item order matters, because ContactMenuClickListener maps choices by index; only
                // status 0 gets the fourth entry, invite.
                if (tmp.getFourth().getStatus() == 0)
                    items = new String[]{"打开",
                            activity.getString(R.string.edit),
                            activity.getString(R.string.delete),
                            activity.getString(R.string.invite)};
                else
                    items = new String[]{"打开",
                            activity.getString(R.string.edit),
                            activity.getString(R.string.delete)};

                ContactMenuClickListener listener =
                        new ContactMenuClickListener(this, tmp, index);

                new AlertDialog.Builder(activity.context)
                        .setTitle(R.string.prompt).setItems(items, listener)
                        .setPositiveButton(R.string.cancel, null).show();
            }
            // Returning false reports the long press as not consumed, which can let the row's
            // normal click also fire.
            return false;
        }
        return false;
    }
}
