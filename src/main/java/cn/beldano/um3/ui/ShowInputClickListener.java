/*
 * Switches the recipient area from the chip summary back to the editable box, focuses it and
 * raises the keyboard. The expression grid is hidden so it does not cover the input.
 * RecipientFocusListener reverses this when focus leaves the box.
 */
package cn.beldano.um3.ui;

import android.view.View;

 class ShowInputClickListener implements View.OnClickListener {
    final CreateMessageActivity_New1 activity;

    ShowInputClickListener(CreateMessageActivity_New1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.recipientInputLayout.setVisibility(View.VISIBLE);
        activity.recipientSummaryLayout.setVisibility(View.GONE);
        activity.recipientEdit.requestFocus();
        // 弹出输入法
        activity.inputMethodManager.showSoftInput(activity.recipientEdit, 0);
        activity.viewHolder.expressionGrid.setVisibility(View.GONE);
    }
}
