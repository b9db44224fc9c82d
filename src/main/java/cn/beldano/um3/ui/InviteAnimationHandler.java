/*
 * UI-thread handler that slides the invite content panel in or out. Message 0 plays sliding_in and
 * shows the panel, and message 1 plays sliding_out and sets the panel GONE.
 * InviteAnimationRunnable sends these two messages in that order from a background thread.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;

class InviteAnimationHandler extends Handler {
    final InviteActivity activity;

    InviteAnimationHandler(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            Animation animation = UiUtils.loadAnimation(activity.context, R.anim.sliding_in);
            // The animation is attached before the visibility change so that it plays on that
            // change; any other what value is ignored.
            activity.inviteContent.setAnimation(animation);
            activity.inviteContent.setVisibility(View.VISIBLE);
        }

        if (msg.what == 1) {
            Animation animation = UiUtils.loadAnimation(activity.context, R.anim.sliding_out);
            activity.inviteContent.setAnimation(animation);
            activity.inviteContent.setVisibility(View.GONE);
        }
    }
}
