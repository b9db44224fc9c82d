/*
 * Opens the About screen from the Others page.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

class OthersAboutClickListener implements View.OnClickListener {
    final OthersActivity activity;

    OthersAboutClickListener(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens it only when configVersion is 0; with any other value the click does nothing.
        if (activity.app.configVersion == 0) {
            Intent intent = new Intent(activity, AboutActivity.class);
            activity.startActivity(intent);
        }
    }
}
