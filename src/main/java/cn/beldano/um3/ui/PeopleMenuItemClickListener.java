/*
 * Handles the popup menu on the single-contact log screen. The menu is closed first; then position
 * 0 asks to delete all logs and position 1 saves the number to the phone's contacts.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.toolKits.ContactUtils;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

class PeopleMenuItemClickListener implements AdapterView.OnItemClickListener {
    final CallOnePeopleAllLogActivity activity;

    PeopleMenuItemClickListener(CallOnePeopleAllLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.popupMenu.dismiss();
        switch (position) {
            case 0:
                this.activity.confirmDeleteAll();
                Logger.printToStdout("删除全部 onClick");
                break;
            case 1:
                String number = this.activity.number;
                if ((number != null) && (number.length() > 0)) {
                    // A number with no contact id opens the contacts insert screen with the number
                    // prefilled. A number that already has a contact opens that contact's card
                    // instead.
                    if (ContactUtils.getContactIdByNumber(this.activity.context, this.activity.number) == null) {
                        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
                        if (this.activity.number.length() > 0) {
                            intent.putExtra("phone", this.activity.number);
                        }
                        this.activity.startActivityForResult(intent, 0);
                    } else {
                        this.activity.openContactCard();
                    }
                } else {
                    // A null or empty number cannot be saved, so only a toast is shown.
                    UiUtils.showShortToast(this.activity.context, "号码不存在,不能保存");
                }
                Logger.printToStdout("保存到本地 onClick");
                break;
            // Positions other than 0 and 1 only close the menu.
            default:
                break;
        }
    }
}
