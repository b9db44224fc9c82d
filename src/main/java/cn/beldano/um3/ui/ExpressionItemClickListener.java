/*
 * Inserts a tapped expression into the message box at the cursor, then hides the expression grid
 * and sets the keyboard to match keyboardShown. position indexes app.expressionList directly, so
 * the grid's items must follow that list's order.
 */
package cn.beldano.um3.ui;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ExpressionItemClickListener implements AdapterView.OnItemClickListener {

  final CreateMessageActivity_New1 activity;

  ExpressionItemClickListener(CreateMessageActivity_New1 activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    HashMap<String, Object> map = activity.app.expressionList.get(position);
    int n = activity.viewHolder.messageEditText.getSelectionStart();
    Editable edit = activity.viewHolder.messageEditText.getText();// 按光标所在位置插入表情图标
    // The entry's "expressionCode" is turned into displayable text by formatExpressionText before
    // it is inserted.
    String expressionCode = (String) map.get("expressionCode");
    CharSequence ss = activity.app
        .formatExpressionText(expressionCode);
    edit.insert(n, ss);
    activity.viewHolder.expressionGrid.setVisibility(View.GONE);
    activity.expressionShown = false;
    // Shows the keyboard again if keyboardShown is true, and otherwise hides it. The hide path
    // needs getCurrentFocus to return a view, because its window token is read.
    if (activity.keyboardShown) {
      activity.inputMethodManager.showSoftInput(activity.getCurrentFocus(), 0);
    } else {
      activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

  }
}
