/*
 * Click listener that starts DebugActivity from the config package with an explicit intent built
 * on the held activity.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

import cn.beldano.umlx.config.DebugActivity;

class OthersDebugClickListener implements View.OnClickListener {
    final OthersActivity activity; // parent reference

    OthersDebugClickListener(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, DebugActivity.class);
        activity.startActivity(it);
    }
}
