/*
 * Click handler that opens GuidePageActivity, using the About activity it was built with both as
 * the intent's context and as the launcher.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

class AboutGuideListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutGuideListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                GuidePageActivity.class);
        activity.startActivity(intent);

    }

}
