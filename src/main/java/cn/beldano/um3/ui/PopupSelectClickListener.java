/*
 * Shows the expression grid from the "more" popup and closes that popup. The keyboard is hidden
 * first so the grid takes its place. If expressionShown is already true, only the focus and
 * dismiss steps run.
 */
package cn.beldano.um3.ui;

import android.view.View;

 class PopupSelectClickListener implements View.OnClickListener {

    final CreateMessageActivity_New1 activity;

    PopupSelectClickListener(final CreateMessageActivity_New1 activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (!activity.expressionShown) {
            // The decor view's window token hides the keyboard whichever view has focus.
            activity.inputMethodManager.hideSoftInputFromWindow(activity
                    .getWindow().getDecorView().getWindowToken(), 0);
            activity.viewHolder.expressionGrid.setVisibility(View.VISIBLE);
            activity.expressionShown = true;
        }
        activity.viewHolder.messageEditText.requestFocus();
        activity.moreWindow.dismiss();
    }
}
