/*
 * Starts a call to the conversation's contact in one of three ways, chosen by app3.defaultWay. Way
 * 0 needs loginState 2 and refuses a call to the user's own umid. Way 1 builds a TaskInfo stamped
 * with the current time and passes it, with the user's own number, to startVoipCall. Way 2 dials
 * the static number through the system. Any other value does nothing.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.beldano.um3.data.TaskInfo;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.UiUtils;

class CallClickListener implements View.OnClickListener {
    CallClickListener(MessageDetailActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        final TaskInfo task;

        switch (activity.app3.defaultWay) {
        case 0:
            if (activity.app3.loginState != 2) {
                activity.app3.showNoNetToast(activity);
            } else {
                if (activity.umid == UMerCache.getInstance().getSelf().getUmid()) {
                    UiUtils.showShortToast(activity.context3, "不能给自己拨打电话");
                } else {
                    activity.app3.jumpToCall(activity, MessageDetailActivity.number,
                        activity.contactName, activity.umid, 0);
                }
            }
            break;
        case 1:
            task = new TaskInfo(activity.contactName, MessageDetailActivity.number, 4, 0L,
                System.currentTimeMillis());
            activity.app3.startVoipCall(UMerCache.getInstance().getSelf().getNumber(), task);
            break;
        case 2:
            // ACTION_CALL places the call directly instead of opening the dialer for the user to
            // confirm.
            final Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + MessageDetailActivity.number));
            activity.startActivity(phoneIntent);
            break;
        default:
        }
    }

    private final MessageDetailActivity activity;
}
