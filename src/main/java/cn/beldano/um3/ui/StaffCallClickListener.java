package cn.beldano.um3.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.UiUtils;

/**
 * Places a call to a staff member. With a network and a phone number, registered users (umid above
 * 0) go through MyApp's in-app call, and others get a direct phone call after a toast. Without a
 * number it only shows a toast; without a network it shows a toast and dials directly.
 */
class StaffCallClickListener implements View.OnClickListener {
    private final StaffInfoBean staff;
    final EnterpriseListAdapter owner;

    StaffCallClickListener(EnterpriseListAdapter owner, StaffInfoBean staff) {
        this.owner = owner;
        this.staff = staff;
    }

    @Override
    public void onClick(View v) {
        if (UiUtils.checkNetwork(owner.activity.context)) {
            if (staff.getPhone() != null && staff.getPhone().length() > 0) {
                if (staff.getUmid() > 0) {
                    MyApp.instance.jumpToCall(owner.activity.context, staff.getPhone(), staff.getName(), staff.getUmid(), 0);
                } else {
                    UiUtils.showShortToast(owner.activity.context, "非UM用户，自动转为普通电话...");
                    // ACTION_CALL dials at once instead of opening the dialer, which requires the
                    // CALL_PHONE permission.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + staff.getPhone()));
                    owner.activity.context.startActivity(intent);
                }
            } else {
                UiUtils.showShortToast(owner.activity.context, "该用户没有电话号码");
            }
        } else {
            UiUtils.showShortToast(owner.activity.context, "不能连接网络，自动转为普通电话...");
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + staff.getPhone()));
            owner.activity.context.startActivity(intent);
        }
    }
}
