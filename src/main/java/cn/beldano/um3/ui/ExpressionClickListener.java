/*
 * Inserts the tapped expression into the input box at the cursor and closes the expression grid.
 * The code is read from the "expressionCode" key of the app3.expressionList entry at the tapped
 * position and passed through formatExpressionText. Afterwards the keyboard is shown again only if
 * softInputShown says it was up; otherwise it is hidden.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ExpressionClickListener implements AdapterView.OnItemClickListener {
    ExpressionClickListener(MessageDetailActivity a) {
        activity = a;
    }

    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        HashMap<String, Object> expression = activity.app3.expressionList.get(position);
        final String expCode;
        final int start;

        expCode = (String) expression.get("expressionCode");
        start = activity.inputEdit.getSelectionStart();

        activity.inputEdit.getText().insert(start, activity.app3.formatExpressionText(expCode));
        activity.expressionGrid.setVisibility(View.GONE);
        activity.expressionVisible = false;

        if (activity.softInputShown) {
            activity.inputMethodManager2.showSoftInput(activity.getCurrentFocus(), 0);
        } else {
            activity.inputMethodManager2.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    private final MessageDetailActivity activity;
}
