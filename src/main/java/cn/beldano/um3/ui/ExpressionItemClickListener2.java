/*
 * Inserts the tapped expression into the message box at the cursor and closes the expression grid.
 * Afterwards the soft keyboard is shown or hidden to match the activity's keyboardShown flag.
 */
package cn.beldano.um3.ui;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

 class ExpressionItemClickListener2 implements AdapterView.OnItemClickListener {

    final CreateMessageActivity_New1 activity;

    ExpressionItemClickListener2(final CreateMessageActivity_New1 activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        // The grid position indexes app.expressionList directly, so the grid must be backed by
        // that same list in the same order.
        HashMap<String, Object> item = activity.app.expressionList.get(position);
        int index = activity.viewHolder.messageEditText.getSelectionStart();
        Editable editable = activity.viewHolder.messageEditText.getText();
        // The code stored under "expressionCode" is converted by formatExpressionText into the
        // text that is actually inserted.
        String key = (String) item.get("expressionCode");
        editable.insert(index, activity.app
                .formatExpressionText(key));
        activity.viewHolder.expressionGrid.setVisibility(View.GONE);
        // The grid is hidden and the flag cleared together, so the next PopupSelectClickListener
        // click can show the grid again.
        activity.expressionShown = false;
        // keyboardShown describes the keyboard's state before the grid opened, so the keyboard is
        // brought back only if it was open then.
        if (activity.keyboardShown) {
            activity.inputMethodManager.showSoftInput(activity.getCurrentFocus(),
                    0);
        } else {
            activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }
}
