/*
 * Sends a click on the attached view to the activity's back handling, exactly as if the system
 * back key had been pressed.
 */
package cn.beldano.um3.ui;

import android.view.View;

 class BackClickListener3 implements View.OnClickListener{
    final CreateMessageActivity_New1 activity;

    BackClickListener3(CreateMessageActivity_New1 contextActivity) {

        this.activity = contextActivity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
