/*
 * Forwards a click on the about screen's back control to the activity's onBackPressed, so it acts
 * like the system back key.
 */
package cn.beldano.um3.ui;

import android.view.View;

@SuppressWarnings({"DataFlowIssue", "deprecation", "CommentedOutCode", "SpellCheckingInspection"})
class AboutBackClickListener implements View.OnClickListener {
    AboutBackClickListener(AboutActivity av) {
        this.activity = av;
    }

    final AboutActivity activity;

    public void onClick(View v) {
        activity.onBackPressed();
    }
}
