/*
 * Click handler for the about screen that opens UserAgreementActivity, using the held
 * AboutActivity both as the Intent context and as the launcher.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;

class AboutAgreementClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutAgreementClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserAgreementActivity.class);
        activity.startActivity(intent);
    }
}
