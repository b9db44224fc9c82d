package cn.beldano.um3.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.beldano.um3.toolKits.UiUtils;

/**
 * Calls the contact's first phone number.
 */
class IntroductionCallClickListener implements View.OnClickListener {
    final IntroductionActivity activity;

    IntroductionCallClickListener(IntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // In any mode other than 2, a toast about the network failure is shown and the number is
        // dialled as a plain call through ACTION_CALL. An empty number goes to dialNormal instead.
        if (activity.callManager.mode != 2) {
            if (activity.contact.getPhone1().getNumber()!=null && activity.contact.getPhone1().getNumber().length()>0) {
                UiUtils.showLongToast(activity, "网络连接失败，自动转为普通电话");
                Intent callIntent = new Intent(android.content.Intent.ACTION_CALL, Uri.parse("tel:" + activity.contact.getPhone1().getNumber()));
                activity.startActivity(callIntent);
            }
            else
                activity.callManager.dialNormal(activity);
        } else {
            // Mode 2 routes the call through the call manager.
            activity.callManager.placeCall(activity,activity.contact.getPhone1().getNumber(), activity.contact.getDisplayName(), activity.contact.getPhone1().getLabel(), 0);
        }
    }
}
