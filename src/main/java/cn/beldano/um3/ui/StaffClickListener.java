/*
 * Opens the multi-card screen for a tapped staff member. It passes the enterprise tag, the staff
 * phone, the staff's group and the user's own group number as intent extras.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.umlx.card.MultiCardLauncher;
import cn.beldano.umlx.ui.LXMultiCard;

class StaffClickListener implements View.OnClickListener {
    final EnterpriseListAdapter2 adapter;
    private final StaffInfoBean staff;

    StaffClickListener(EnterpriseListAdapter2 adapter, StaffInfoBean staff) {
        this.adapter = adapter;
        this.staff = staff;
    }

    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity.context, cn.beldano.um3.ui.Personal_Card.class);
        // The "enterprise" tag is given both as an extra and as the last argument to
        // startMultiCardWithTarget.
        intent.putExtra(Personal_Card.EXTRA_TAG, "enterprise");

        Logger.info("ePersonal phone :" +  staff.getPhone() + " umid:" + staff.getUmid());
        intent.putExtra("phone", staff.getPhone());

        // This call runs before activity.myGroupNo is read into the mygroupno extra below, and it
        // is given the staff member's enterprise id.
        adapter.activity.getMyGroupNo(staff.getEnterpriseId());

        intent.putExtra("clickgroupno", staff.getGroupNo());
        intent.putExtra("mygroupno", adapter.activity.myGroupNo);

        intent.putExtra("LXMultiCardPathName", "通讯录");
        MultiCardLauncher.startMultiCardWithTarget(adapter.activity.context, intent, LXMultiCard.MultiCardType.Card, staff.getName(), staff.getPhone(), staff.getUmid(), "enterprise");
    }
}
