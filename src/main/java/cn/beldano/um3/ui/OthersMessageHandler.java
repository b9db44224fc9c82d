/*
 * Handler that either updates the activity's number and status views or shows a prompt, depending
 * on msg.arg1; arg1 values other than 1 and 2 are ignored.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;

class OthersMessageHandler extends Handler {
    final OthersActivity activity; // parent reference
    private final TextView statusView;

    OthersMessageHandler(OthersActivity activity, TextView statusView) {
        this.activity = activity;
        this.statusView = statusView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.arg1) {
            case 1:
                // Case 1 shows the country code, a dash, then msg.obj underlined; with countryCode
                // 86, obj 12345 and arg2 3, the number reads 86-12345 and the status view shows 3.
                activity.numberText.setText(Html.fromHtml(activity.app.countryCode + "-" + "<u>"
                        + msg.obj + "</u>"));
                statusView.setText(Integer.toString(msg.arg2));
                break;
            case 2:
                UiUtils.showShortToast(activity, activity.getString(R.string.set_reply_prompt));
                break;
        }
    }
}
