/*
 * Click handler that opens the GobleTest screen, building the intent from the activity's stored
 * context.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

import cn.beldano.um3.ui.message.GobleTest;

class OthersTestClickListener implements View.OnClickListener {
    final OthersActivity activity;

    OthersTestClickListener(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, GobleTest.class);
        activity.startActivity(intent);
    }
}
