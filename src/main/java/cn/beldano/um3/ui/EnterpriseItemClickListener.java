/*
 * Responds to taps in the enterprise staff list. The first row moves focus to the search box, and
 * any other row opens that staff member's card, keyed by their phone number.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.Logger;

class EnterpriseItemClickListener implements AdapterView.OnItemClickListener {
    final AddressBookActivity activity;

    EnterpriseItemClickListener(AddressBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Logger.info("elist on item click");
        int pos = arg2;
        // Row 0 has no staff entry, so tapping it only focuses the search box.
        if (pos == 0) {
            activity.searchEdit.requestFocus();
        } else {
            // Subtracting one maps the list row to an index in shownStaff; for example, row 3
            // reads shownStaff[2]. The card gets the tag "enterprise" and a phone extra instead of
            // a list index.
            StaffInfoBean staff = activity.staffList.shownStaff.get(pos - 1);
            
            Intent intent = new Intent(activity.context, Personal_Card.class);
            intent.putExtra(Personal_Card.EXTRA_TAG, "enterprise");
            Logger.info("ePersonal phone :" + staff.getPhone());
            intent.putExtra("phone", staff.getPhone());
            activity.context.startActivity(intent);
        }
    }

}
