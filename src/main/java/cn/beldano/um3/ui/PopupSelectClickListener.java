package cn.beldano.um3.ui;

import android.view.View;

 class PopupSelectClickListener implements View.OnClickListener {

    final CreateMessageActivity_New1 activity;

    PopupSelectClickListener(final CreateMessageActivity_New1 activity) {
        this.activity = activity;
    }

    /**
     * The expression panel opens only if it is hidden, and the keyboard is hidden first. Focus and
     * dismissal of moreWindow happen every time.
     */
    public void onClick(View v) {
        if (!activity.expressionPanelShown) {
            activity.inputManager.hideSoftInputFromWindow(activity
                    .getCurrentFocus().getWindowToken(), 0);
            activity.holder.expressionPanel.setVisibility(View.VISIBLE);
            activity.expressionPanelShown = true;
        }
        activity.holder.contentEdit.requestFocus();
        activity.moreWindow.dismiss();
    }
}
