package cn.beldano.um3.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.beldano.um3.toolKits.UiUtils;

/**
 * Calls the contact's second phone number.
 */
class IntroductionSecondCallClickListener implements View.OnClickListener {
    final IntroductionActivity activity;

    IntroductionSecondCallClickListener(IntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // In any login state other than 2, a toast about the network failure is shown and the number is
        // dialled as a plain call through ACTION_CALL. An empty number goes to dialNormal instead.
        if (activity.app.loginState != 2) {
            if (activity.contact.getSecondPhone().getNumber()!=null && activity.contact.getSecondPhone().getNumber().length()>0) {
                UiUtils.showLongToast(activity, "网络连接失败，自动转为普通电话");
                Intent callIntent = new Intent(android.content.Intent.ACTION_CALL, Uri.parse("tel:" + activity.contact.getSecondPhone().getNumber()));
                activity.startActivity(callIntent);
            }
            else
                activity.dialNormal(activity);
        } else {
            // Login state 2 places the call in the app (jumpToCall).
            activity.app.jumpToCall(activity,activity.contact.getSecondPhone().getNumber(), activity.contact.getName(), 0, 0);
        }
    }
}
