package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.Logger;

/**
 * Opens the Personal_Card screen for a staff member. The intent is tagged with EXTRA_TAG
 * "enterprise" and identifies the staff member by phone only. The group and child indexes appear
 * only in the log line.
 */
class StaffCardClickListener implements View.OnClickListener {
    private final int groupIndex;
    private final int childIndex;
    private final StaffInfoBean staff;
    final EnterpriseListAdapter owner;

    StaffCardClickListener(EnterpriseListAdapter owner, int groupIndex, int childIndex, StaffInfoBean staff) {
        this.owner = owner;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        this.staff = staff;
    }

    @Override
    public void onClick(View v) {
        System.out.println("group:" + groupIndex + ",child:" + childIndex);
        Intent i = new Intent(owner.activity.context, Personal_Card.class);
        i.putExtra(Personal_Card.EXTRA_TAG, "enterprise");
        Logger.info("ePersonal phone :" + staff.getPhone());
        i.putExtra("phone", staff.getPhone());
        owner.activity.context.startActivity(i);
    }
}
