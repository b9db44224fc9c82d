/*
 * Refreshes the unread badges on the main screen. The background step does no work; onPostExecute,
 * on the UI thread, shows or hides the missed-message and missed-call layouts from the app's
 * counters and writes the counts into their text views.
 */
package cn.beldano.um3.ui;

import android.os.AsyncTask;
import android.view.View;

import cn.beldano.um3.service.UMService;

class MainBadgeTask extends AsyncTask<Void, Void, Boolean> {
    final MainActivity activity;

    MainBadgeTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Returns null, and onPostExecute only passes this value on to super.
        return null;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Visibility is changed only when it differs; a negative count matches neither branch and
        // leaves the layout as it is.
        if (activity.app.missedMessageNum > 0 && activity.unreadMessageLayout.getVisibility() != View.VISIBLE) {
            activity.unreadMessageLayout.setVisibility(View.VISIBLE);
        } else if (activity.app.missedMessageNum == 0 && activity.unreadMessageLayout.getVisibility() != View.GONE) {
            activity.unreadMessageLayout.setVisibility(View.GONE);
            // When a counter is zero and its badge was still showing, all of the service's
            // notifications are cancelled, so UMService.instance must be set by then.
            UMService.instance.cancelAllNotifications();
        }
        activity.unreadMessageText.setText(activity.app.missedMessageNum + "");

        if (activity.app.missedCallNum > 0 && activity.unreadCallLayout.getVisibility() != View.VISIBLE) {
            activity.unreadCallLayout.setVisibility(View.VISIBLE);
        } else if (activity.app.missedCallNum == 0 && activity.unreadCallLayout.getVisibility() != View.GONE) {
            activity.unreadCallLayout.setVisibility(View.GONE);
            UMService.instance.cancelAllNotifications();
        }
        activity.unreadCallText.setText(activity.app.missedCallNum + "");
    }
}
