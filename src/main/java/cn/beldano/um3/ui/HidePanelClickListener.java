/*
 * Hides the expression grid when the attached view is clicked.
 */
package cn.beldano.um3.ui;

import android.view.View;

 class HidePanelClickListener implements View.OnClickListener {

    final CreateMessageActivity_New1 activity;

    HidePanelClickListener(final CreateMessageActivity_New1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Only hides the panel. expressionShown is left unchanged.
        activity.viewHolder.expressionGrid.setVisibility(View.GONE);

    }
}
