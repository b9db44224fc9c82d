/*
 * Flips the expression grid's visibility on each click and keeps expressionShown in step with it.
 * On either path it then hides the keyboard and records keyboardShown as false.
 */
package cn.beldano.um3.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ExpressionPanelToggleListener implements View.OnClickListener {

  final CreateMessageActivity_New1 activity;

  ExpressionPanelToggleListener(CreateMessageActivity_New1 activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (true == activity.expressionShown) {
      activity.viewHolder.expressionGrid.setVisibility(View.GONE);
      activity.expressionShown = false;
    } else {
      // showPanel(0) is called before the grid is made visible.
      activity.showPanel(0);
      activity.viewHolder.expressionGrid.setVisibility(View.VISIBLE);
      activity.expressionShown = true;
    }
    // 点击的时候,如果键盘显示，就先把键盘隐藏
    activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
        InputMethodManager.HIDE_NOT_ALWAYS);
     activity.keyboardShown = false;
     activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
         InputMethodManager.HIDE_NOT_ALWAYS);
     activity.keyboardShown = false;
  }

}
