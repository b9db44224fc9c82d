/*
 * Forwards a click to the activity's delete method, passing along the clicked view.
 */
package cn.beldano.um3.ui;

import android.view.View;

 class DeleteClickListener implements View.OnClickListener {
    final CreateMessageActivity_New1 activity;

    DeleteClickListener(CreateMessageActivity_New1 contextActivity) {
        this.activity = contextActivity;
    }

    @Override
    public void onClick(View v) {

        activity.delete(v);

    }
}
