/*
 * Opens PersonalInfor_Edit_New2 only for the user's own profile, passing infor as the
 * personalInfor extra and the self number from UMerCache as mobilephone; when isSelf is false a
 * click does nothing.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.UMerCache;

class PersonalInfoEditStartClickListener implements View.OnClickListener {
    final PersonalInformationActivity activity;

    PersonalInfoEditStartClickListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isSelf) {
            Intent intent = new Intent(activity, PersonalInfor_Edit_New2.class);
            intent.putExtra("personalInfor", activity.infor);
            intent.putExtra("mobilephone", UMerCache.getInstance().getSelf().getNumber());
            activity.startActivity(intent);
        }
    }
}
