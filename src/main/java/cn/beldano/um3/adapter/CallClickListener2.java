package cn.beldano.um3.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.UiUtils;

class CallClickListener2 implements View.OnClickListener {
    private final StaffInfoBean staff;
    final StaffListAdapter owner;

    CallClickListener2(StaffListAdapter owner, StaffInfoBean staff) {
        this.owner = owner;
        this.staff = staff;
    }

    @Override
    public void onClick(View v) {
        // When loginState is 2, a UM user (umid above 0) with a phone goes through the app's
        // call flow, and a non-UM user goes to the system dialer. Without a phone, the no-network
        // toast is shown.
        if (MyApp.instance.loginState == 2) {
            if (staff.getPhone() != null && staff.getPhone().length() > 0) {
                if(staff.getUmid() > 0) {
                    MyApp.instance.jumpToCall(owner.context, (staff.getPhone()), staff.getName(), staff.getUmid(), 0);
                }else {

                    UiUtils.showShortToast(owner.context, "非UM用户，自动转为普通电话...");
                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + staff.getPhone()));
                    owner.context.startActivity(callIntent);
                }
            } else {
                MyApp.instance.showNoNetToast(owner.context);
            }
        } else {
            UiUtils.showShortToast(owner.context, "不能连接网络，自动转为普通电话...");
            // With any other loginState the system dialer is always used. ACTION_CALL needs the
            // CALL_PHONE permission.
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + staff.getPhone()));
            owner.context.startActivity(callIntent);
        }

    }
}
