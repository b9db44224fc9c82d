/*
 * Click handler on the Ver3 screen that opens CreateMessageActivity_New1 from the activity's
 * context, with no extras and no state check.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

class Ver3CreateMessageClickListener implements View.OnClickListener {
    final MessageActivity_Ver3 activity;

    Ver3CreateMessageClickListener(MessageActivity_Ver3 activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity.context, CreateMessageActivity_New1.class);
        activity.startActivity(intent);
    }
}
