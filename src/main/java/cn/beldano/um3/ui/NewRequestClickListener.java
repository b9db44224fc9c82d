/*
 * Opens Message_Request with type 1 when clicked. If the activity's context is null, it prints a
 * note to standard output and opens nothing.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.ui.message.Message_Request;

class NewRequestClickListener implements View.OnClickListener {
    final MessageActivity activity;

    NewRequestClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.context != null) {
            Intent intent = new Intent(activity.context, Message_Request.class);
            intent.putExtra("type", 1);
            activity.startActivity(intent);
        } else
            System.out.println("context is null.");
    }
}
